/*
 * Fetches an Account through an OooOOO accessor while the binder calling identity is cleared.
 */
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Binder;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OooO00o extends OooOOO.OooO00o {
  @Nullable
  public static Account OooOo(@NonNull OooOOO accessor) {
    Account account = null;

    // A null accessor returns null without any binder call.
    if (accessor != null) {
      long millis = Binder.clearCallingIdentity();

      try {
        account = accessor.OooO0O0();
      } catch (RemoteException re) {
        // the account stays null when the remote call fails
      } finally {
        // Restored in finally so the caller's identity comes back even when the call throws.
        Binder.restoreCallingIdentity(millis);
      }
    }

    return account;
  }
}
