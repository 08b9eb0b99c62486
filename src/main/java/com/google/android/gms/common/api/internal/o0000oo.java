/*
 * Applies a broker's connection result to the matching client connection: on success it continues
 * through the broker or fetches the remote service, and on failure it fails the connection.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;

final class o0000oo implements Runnable {

  final o0000O0 OooOO0o;
  final ConnectionResult OooOO0O_2;
  
  o0000oo(o0000O0 broker, ConnectionResult result) {
    this.OooOO0o = broker;
    this.OooOO0O_2 = result;
  }
  
  @Override
  public final void run() {
    o0000O0 broker = this.OooOO0o;
    o0000Ooo clientManager = (o0000Ooo) OooOO0O.OooOooO(broker.OooO0o).get(o0000O0.OooO0o0(broker));
    // Nothing happens if the manager no longer maps the broker's key to a connection.
    if (clientManager == null) {
      return;
    }
    
    if (OooOO0O_2.OooOo00()) {
      o0000O0.OooO0o(OooOO0o, true);
      if (o0000O0.OooO0Oo(OooOO0o).OooOOO0()) {
        o0000O0.OooO0oO(OooOO0o);
      } else {
        try {
          o0000O0 callbacks = OooOO0o;
          o0000O0.OooO0Oo(callbacks).OooO0O0(null, o0000O0.OooO0Oo(callbacks).OooO00o());
        } catch (SecurityException ex) {
          o0000O0.OooO0Oo(OooOO0o).OooO0OO("Failed to get service from broker.");
          clientManager.Oooo00o(new ConnectionResult(10), null);
        }
      }
    } else {
      clientManager.Oooo00o(OooOO0O_2, null);
    }
  }
}
