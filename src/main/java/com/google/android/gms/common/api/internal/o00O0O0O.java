/*
 * Lifecycle-bound helper that holds at most one connection failure and resolves it on the main
 * thread. OooOOoo stores a failure only when none is held, then posts an o00O0O0 to act on it. The
 * outcome returns through OooO0o0, onCancel or the update spinner. Each of these clears the stored
 * failure before calling the abstract success hook OooOOO or failure hook OooOOO0. The failure is
 * saved in and restored from the instance-state bundle, and the started flag decides whether the
 * posted runnable acts.
 */
package com.google.android.gms.common.api.internal;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.atomic.AtomicReference;

public abstract class o00O0O0O extends LifecycleCallback
    implements DialogInterface.OnCancelListener {
  /**
   * The failure being resolved, or null; compareAndSet in OooOOoo admits one at a time, and both
   * hook paths reset it to null.
   */
  protected final AtomicReference<o00O0> OooOOO0 = new AtomicReference<>(null);
  /**
   * Posts onto the main looper, so o00O0O0 runs on the UI thread.
   */
  private final Handler OooOOO = new com.google.android.gms.internal.base.OooOO0(Looper.getMainLooper());
  protected final com.google.android.gms.common.OooO00o OooOOOO;
  /**
   * True between OooOO0 and OooOO0O; volatile makes the value set by these lifecycle calls visible
   * to the runnable's check.
   */
  protected volatile boolean OooOO0o;

  o00O0O0O(OooOOO lifecycleHost,
      com.google.android.gms.common.OooO00o apiAvailability) {
    super(lifecycleHost);
    this.OooOOOO = apiAvailability;
  }

  /**
   * Clearing first means the failure hook can start a new resolution through OooOOoo, whose
   * compareAndSet needs null.
   */
  private final void OooOO0o(ConnectionResult connectionResult, int clientId) {
    OooOOO0.set(null);
    OooOOO0(connectionResult, clientId);
  }

  private final void OooOOOO() {
    OooOOO0.set(null);
    OooOOO();
  }

  /**
   * -1 marks no stored failure, the same default used when restoring failed_client_id.
   */
  private static final int OooOOOo(@Nullable o00O0 failedConnection) {
    return failedConnection == null ? -1 : failedConnection.OooO00o();
  }

  /**
   * Static bridges that let o00O0O00 and o00O0O0 reach the private clear-and-report methods.
   */
  static void OooOOo(o00O0O0O callback) {
    callback.OooOOOO();
  }

  static void OooOOo0(o00O0O0O callback, ConnectionResult connectionResult, int clientId) {
    callback.OooOO0o(connectionResult, clientId);
  }

  @Override
  public final void OooO(Bundle outBundle) {
    super.OooO(outBundle);
    o00O0 failedConnection = OooOOO0.get();
    if (failedConnection != null) {
      // These four keys let OooO0o rebuild the failure after recreation; the boolean marks that
      // one was stored.
      outBundle.putBoolean("resolving_error", true);
      outBundle.putInt("failed_client_id", failedConnection.OooO00o());
      outBundle.putInt("failed_status", failedConnection.OooO0O0().OooOO0o());
      outBundle.putParcelable(
          "failed_resolution", failedConnection.OooO0O0().OooOOOO());
    }
  }

  @Override
  public final void OooO0o(@Nullable Bundle savedInstanceState) {
    super.OooO0o(savedInstanceState);
    if (savedInstanceState != null) {
      final AtomicReference<o00O0> failedResult =
          this.OooOOO0;
      o00O0 failedConnection = null;
      // Without the flag the reference is reset to null, so nothing is resumed.
      if (savedInstanceState.getBoolean("resolving_error", false)) {
        failedConnection =
            new o00O0(
                new ConnectionResult(
                    savedInstanceState.getInt("failed_status"),
                    (PendingIntent) savedInstanceState.getParcelable(
                        "failed_resolution")),
                savedInstanceState.getInt("failed_client_id", -1));
      }
      failedResult.set(failedConnection);
    }
  }

  @Override
  public final void OooO0o0(int requestCode, int resultCode, Intent data) {
    o00O0 failedConnection = OooOOO0.get();
    // Request code 1 is the result of the resolution activity started by o00O0O0.
    if (requestCode == 1) {
      // Activity.RESULT_OK is -1 and runs the success hook; RESULT_CANCELED is 0 and reports a
      // failure.
      if (resultCode == -1) {
        OooOOOO();
        return;
      } else if (resultCode == 0) {
        if (failedConnection == null) {
          return;
        }
        // The code comes from the intent extra, or is 13 when there is no intent or no extra, and
        // the message is the stored result's toString; the client id stays the stored one.
        OooOO0o(
            new ConnectionResult(
                data != null ? data.getIntExtra("<<ResolutionFailureErrorDetail>>", 13) : 13,
                null,
                failedConnection.OooO0O0().toString()),
            OooOOOo(failedConnection));
        return;
      }
    } else if (requestCode == 2) {
      // Request code 2 follows the helper's dialog, which re-checks availability; a result of 0
      // runs the success hook.
      int gpsAvailability = OooOOOO.OooO0o(OooO0O0());
      if (gpsAvailability == 0) {
        OooOOOO();
        return;
      }
      if (failedConnection == null) {
        return;
      }
      // Still updating: keep waiting.
      if (failedConnection.OooO0O0().OooOO0o() == 18 && gpsAvailability == 18) {
        return;
      }
    }
    // Every other case, including unknown request or result codes, reports the stored failure
    // unchanged.
    if (failedConnection != null) {
      OooOO0o(
          failedConnection.OooO0O0(),
          failedConnection.OooO00o());
    }
  }

  @Override
  public void OooOO0() {
    super.OooOO0();
    OooOO0o = true;
  }

  @Override
  public void OooOO0O() {
    super.OooOO0O();
    OooOO0o = false;
  }

  /**
   * Called after the stored failure is cleared on success.
   */
  protected abstract void OooOOO();

  /**
   * Called with the failure and its client id after the stored failure is cleared.
   */
  protected abstract void OooOOO0(ConnectionResult connectionResult, int failedClientId);

  /**
   * When a failure is already held, the new one is dropped and nothing is posted.
   */
  public final void OooOOoo(ConnectionResult result, int clientId) {
    o00O0 failedConnection = new o00O0(result, clientId);
    // Only one failure is resolved at a time.
    if (OooOOO0.compareAndSet(null, failedConnection)) {
      OooOOO.post(new o00O0O0(this, failedConnection));
    }
  }

  @Override
  public final void onCancel(DialogInterface dialogInterface) {
    // Cancelling a dialog reports code 13 with the stored client id, or -1 when none is stored.
    OooOO0o(
        new ConnectionResult(13, null), OooOOOo(OooOOO0.get()));
  }
}
