/*
 * Callback with one method taking a zak; OooO0o invokes it for transaction code 8.
 */
package com.google.android.gms.signin.internal;

import android.os.IInterface;

public interface OooO extends IInterface {

   public abstract void OoooO0O(zak response);
}
