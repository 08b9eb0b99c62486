/*
 * Holds a BasePendingResult; when the holder is finalized, it passes the result's OooOOO0 value to
 * BasePendingResult.OooOOOO before normal finalization.
 */
package com.google.android.gms.common.api.internal;

final class o00O0OO {
  final BasePendingResult OooO00o;

  o00O0OO(BasePendingResult basePendingResult, oo0o0O0 releaseGuard) {
    this.OooO00o = basePendingResult;
  }

  @Override
  protected final void finalize() throws Throwable {
    BasePendingResult.OooOOOO(BasePendingResult.OooOOO0(this.OooO00o));
    super.finalize();
  }
}
