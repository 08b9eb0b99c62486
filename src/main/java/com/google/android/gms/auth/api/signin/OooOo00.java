/*
 * Turns a finished API result into its value by casting it to OooO0o and returning OooO0OO(). The
 * constructor argument is ignored.
 */
package com.google.android.gms.auth.api.signin;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Oooo0;

final class OooOo00 implements Oooo0.OooO00o {
    OooOo00(OooOOOO source) {
    }

    @Override
    @Nullable
    public final Object OooO00o(com.google.android.gms.common.api.OooOOO result) {
        return ((OooO0o) result).OooO0OO();
    }
}
