/*
 * Task of type 3 that registers the listener in an o000O00 holder and completes a Void completion
 * source. The support check and feature list come only from the holder's OooO00o. Running calls
 * OooO00o.OooO0Oo with the manager's OooOo00() value and the source. It then stores the holder in
 * the manager's map under the listener key, if there is one.
 */
package com.google.android.gms.common.api.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;

public final class o00O00O extends o00oOoo<Void> {
  public final o000O00 OooO0OO;

  public o00O00O(
      o000O00 holder,
      com.google.android.gms.tasks.OooO<Void> completionSource) {
    super(3, completionSource);
    OooO0OO = holder;
  }

  /**
   * Left empty, so this task is never put in the registry and the flag has no effect.
   */
  @Override
  public final void OooO0Oo(@NonNull o0OO00O pendingResultRegistry,
      boolean isComplete) {}

  @Override
  public final boolean OooO0o(o0000Ooo<?> manager) {
    // The manager argument is not read; the holder alone decides.
    return OooO0OO.OooO00o.OooO0o();
  }

  @Override
  @Nullable
  public final Feature[] OooO0oO(o0000Ooo<?> manager) {
    return OooO0OO.OooO00o.OooO0OO();
  }

  @Override
  public final void OooO0oo(o0000Ooo<?> connectionManager) {
    OooO0OO.OooO00o.OooO0Oo(
        connectionManager.OooOo00(), OooO0O0);
    OooOOOO.OooO00o listenerKey = OooO0OO.OooO00o.OooO0O0();
    // Remember the holder under its key so it can be unregistered later.
    if (listenerKey != null) {
      connectionManager.OooOo0o().put(listenerKey, OooO0OO);
    }
  }
}
