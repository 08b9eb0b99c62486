/*
 * Base for tasks queued on a connection manager. Each carries an int type fixed at construction
 * and must handle a failure status, a failure exception, a run against the manager, and
 * registration with a pending-result registry. The static helper turns a RemoteException into a
 * status with code 19 and a "SimpleClassName: message" text.
 */
package com.google.android.gms.common.api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

public abstract class o00O00o0 {
  /**
   * Type code set by subclasses, for example 3 in o00O00O and 4 in o00O00OO.
   */
  public final int OooO00o;

  public o00O00o0(int type) {
    this.OooO00o = type;
  }

  public abstract void OooO00o(@NonNull Status status);

  public abstract void OooO0O0(@NonNull Exception exception);

  public abstract void OooO0OO(o0000Ooo<?> connectionManager)
      throws DeadObjectException;

  public abstract void OooO0Oo(@NonNull o0OO00O pendingResultRegistry,
      boolean isComplete);

  static Status OooO0o0(RemoteException e) {
    String simpleClassName = e.getClass().getSimpleName();
    String message = e.getLocalizedMessage();
    return new Status(
        19,
        new StringBuilder(String.valueOf(simpleClassName).length() + 2 + String.valueOf(message).length())
            .append(simpleClassName)
            .append(": ")
            .append(message)
            .toString());
  }
}
