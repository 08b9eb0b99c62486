/*
 * Orders Scope objects by the natural compareTo order of the values their OooOO0o() returns. The
 * comparator keeps no state, so one shared instance serves every caller.
 */
package com.google.android.gms.auth.api.signin;

import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class OooO implements Comparator {
    public static final OooO OooO00o = new OooO();

    private OooO() {
    }

    @Override
    public final int compare(Object first, Object second) {
        // Both arguments must be Scope instances; anything else fails here with
        // ClassCastException.
        Scope scope = (Scope) first;
        Scope scope2 = (Scope) second;
        Parcelable.Creator<GoogleSignInAccount> creator = GoogleSignInAccount.CREATOR;
        return scope.OooOO0o().compareTo(scope2.OooOO0o());
    }
}
