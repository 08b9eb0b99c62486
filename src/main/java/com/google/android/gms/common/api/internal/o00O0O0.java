/*
 * Runnable posted to the main looper to act on one stored connection failure, but only while its
 * o00O0O0O callback is started. It picks one of four outcomes. It can start the failure's own
 * resolution with request code 1, or show the availability helper's dialog with request code 2.
 * For code 18 it shows a spinner until an update callback arrives. Otherwise it reports the
 * failure back through the callback.
 */
package com.google.android.gms.common.api.internal;

import android.app.Dialog;

import androidx.annotation.MainThread;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiActivity;

final class o00O0O0 implements Runnable {
  final o00O0O0O OooOO0o;
  private final o00O0 OooOO0O;

  o00O0O0(
      o00O0O0O callback,
      o00O0 connection) {
    OooOO0o = callback;
    OooOO0O = connection;
  }

  @Override
  @MainThread
  public final void run() {
    // When the host is not started nothing happens, and the failure stays in the callback's
    // reference.
    if (OooOO0o.OooOO0o) {
      ConnectionResult connResult = OooOO0O.OooO0O0();
      // When OooOOoo() holds, the result's OooOOOO() value (passed through OooO) and the client id
      // go to GoogleApiActivity.OooO00o, and the activity starts with request code 1, which
      // o00O0O0O.OooO0o0 answers.
      if (connResult.OooOOoo()) {
        OooOO0o.OooOO0O.startActivityForResult(GoogleApiActivity.OooO00o(OooOO0o.OooO0O0(),
            com.google.android.gms.common.internal.o000oOoO.OooO(connResult.OooOOOO()), OooOO0O.OooO00o(), false), 1);
        return;
      }
      o00O0O0O callback = OooOO0o;
      // A non-null return from the helper's OooO00o for this code leads to OooOo0 with request
      // code 2 and the callback, whose onCancel reports code 13.
      if (callback.OooOOOO.OooO00o(
              callback.OooO0O0(),
              connResult.OooOO0o(),
              null)
          != null) {
        o00O0O0O callback2 = OooOO0o;
        callback2.OooOOOO.OooOo0(
            callback2.OooO0O0(),
            callback2.OooOO0O,
            connResult.OooOO0o(),
            2,
            OooOO0o);
        return;
      }
      // Error 18: show a spinner until the update finishes installing.
      if (connResult.OooOO0o() == 18) {
        final Dialog spinnerDialog =
            OooOO0o.OooOOOO.OooOOOo(
                OooOO0o.OooO0O0(), OooOO0o);
        o00O0O0O callback3 = OooOO0o;
        callback3.OooOOOO.OooOOo0(
            callback3.OooO0O0().getApplicationContext(),
            new o00O0O00(this, spinnerDialog));
        return;
      }
      o00O0O0O callback4 = OooOO0o;
      // Any other code goes straight to the failure hook, which first clears the stored failure.
      o00O0O0O.OooOOo0(callback4, connResult, OooOO0O.OooO00o());
    }
  }
}
