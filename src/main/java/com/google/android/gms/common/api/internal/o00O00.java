/*
 * Wraps a pending API call as a queued task so a connection manager can run it, fail it, or hand
 * it to a registry for tracking. Running passes the manager's OooOo00() value to the call's
 * OooOOo. Any RuntimeException thrown there becomes a status and goes through the failure path.
 * Any IllegalStateException raised while delivering a status is dropped.
 */
package com.google.android.gms.common.api.internal;

import android.os.DeadObjectException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

public final class o00O00<A extends OooO0o<? extends com.google.android.gms.common.api.OooOOO, com.google.android.gms.common.api.OooO00o.OooO0O0_2>>
    extends o00O00o0 {
  protected final A OooO0O0;

  public o00O00(int type, A pending) {
    super(type);
    this.OooO0O0 = com.google.android.gms.common.internal.o000oOoO.OooOO0(pending, "Null methods are not runnable.");
  }

  @Override
  public final void OooO00o(@NonNull Status status) {
    // Dropping IllegalStateException here means a failed delivery never reaches whoever reported
    // the status.
    try {
      OooO0O0.OooOo00(status);
    } catch (IllegalStateException e) {
    }
  }

  @Override
  public final void OooO0O0(@NonNull Exception exception) {
    String simpleClassName = exception.getClass().getSimpleName();
    String message = exception.getLocalizedMessage();
    // The message is the exception's simple class name and localized message joined by ": ", so an
    // IllegalArgumentException with message "bad" gives "IllegalArgumentException: bad", and a
    // null message shows as "null".
    Status status =
        new Status(
            10,
            new StringBuilder(String.valueOf(simpleClassName).length() + 2 + String.valueOf(message).length())
                .append(simpleClassName)
                .append(": ")
                .append(message)
                .toString());
    try {
      OooO0O0.OooOo00(status);
    } catch (IllegalStateException e) {
    }
  }

  @Override
  public final void OooO0OO(o0000Ooo<?> connectionManager)
      throws DeadObjectException {
    try {
      OooO0O0.OooOOo(connectionManager.OooOo00());
    } catch (RuntimeException e) {
      // DeadObjectException is checked rather than a RuntimeException, so it bypasses this catch
      // and reaches the caller.
      OooO0O0(e);
    }
  }

  @Override
  public final void OooO0Oo(@NonNull o0OO00O pendingResultRegistry,
      boolean isComplete) {
    // The registry stores the call with the flag and attaches a listener that drops it once it
    // finishes.
    pendingResultRegistry.OooO0OO(OooO0O0, isComplete);
  }
}
