/*
 * Runnable that reports a ConnectionResult with code 4 to the target o00.o0000o0 returns for its
 * resolver.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;

final class o000O implements Runnable {
  
  o000O(o00 resolver) {
    this.OooOO0O = resolver;
  }
  
  @Override
  public final void run() {
    o00.o0000o0(OooOO0O).OooO0O0(new ConnectionResult(4));
  }
  
  final o00 OooOO0O;
}
