/*
 * Runnable that brings a LifecycleCallback up to the stage its zzb host has reached, as read from
 * zzb.OooO0OO.
 */
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

final class o00O0OOO implements Runnable {
  final zzb OooOOO0;
  final LifecycleCallback OooOO0O;
  final String OooOO0o;

  o00O0OOO(zzb state,
      LifecycleCallback callback, String bundleKey) {
    this.OooOOO0 = state;
    this.OooOO0O = callback;
    this.OooOO0o = bundleKey;
  }

  // Replays the lifecycle steps the host has already gone through.
  @Override
  public final void run() {
    // Any stage above 0 restores the callback with its own bundle, taken from the saved state
    // under its key, or null when there is no saved state.
    if (zzb.OooO0OO(OooOOO0) > 0) {
      final LifecycleCallback callback = this.OooOO0O;
      Bundle bundle;
      if (zzb.OooO0o0(OooOOO0) != null) {
        bundle = zzb.OooO0o0(OooOOO0).getBundle(OooOO0o);
      } else {
        bundle = null;
      }
      callback.OooO0o(bundle);
    }
    // Later steps run in order as the stage allows, so a stage of 3 gives OooO0o, OooOO0 and then
    // OooO0oo.
    if (zzb.OooO0OO(OooOOO0) >= 2) {
      OooOO0O.OooOO0();
    }
    if (zzb.OooO0OO(OooOOO0) >= 3) {
      OooOO0O.OooO0oo();
    }
    if (zzb.OooO0OO(OooOOO0) >= 4) {
      OooOO0O.OooOO0O();
    }
    if (zzb.OooO0OO(OooOOO0) >= 5) {
      OooOO0O.OooO0oO();
    }
  }
}
