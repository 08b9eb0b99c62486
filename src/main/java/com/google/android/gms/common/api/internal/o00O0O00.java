/*
 * Completion callback for the update spinner: it clears the stored failure, runs the success hook
 * OooOOO, then dismisses the dialog if it is still showing.
 */
package com.google.android.gms.common.api.internal;

import android.app.Dialog;

final class o00O0O00 extends o000OO {
  final o00O0O0 OooO0O0;
  final Dialog OooO00o;

  o00O0O00(o00O0O0 connectionResultRunnable,
      Dialog dialog) {
    this.OooO0O0 = connectionResultRunnable;
    this.OooO00o = dialog;
  }

  @Override
  public final void OooO00o() {
    o00O0O0O.OooOOo(OooO0O0.OooOO0o);
    if (OooO00o.isShowing()) {
      OooO00o.dismiss();
    }
  }
}
