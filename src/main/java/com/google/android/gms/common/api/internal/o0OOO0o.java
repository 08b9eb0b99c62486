/*
 * Listener attached by o0OO00O.OooO0OO; whatever status it receives, it removes its pending result
 * from the registry's result map.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Status;

final class o0OOO0o implements com.google.android.gms.common.api.OooOO0.OooO00o {
  final o0OO00O OooO0O0;
  final BasePendingResult OooO00o;

  o0OOO0o(o0OO00O pendingResultRegistry,
      BasePendingResult pendingResult) {
    this.OooO0O0 = pendingResultRegistry;
    this.OooO00o = pendingResult;
  }

  @Override
  public final void OooO00o(Status status) {
    o0OO00O.OooO00o(this.OooO0O0).remove(this.OooO00o);
  }
}
