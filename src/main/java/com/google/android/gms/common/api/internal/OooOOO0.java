/*
 * Holds a non-null Activity as a plain Object and hands it back through casts. OooO0O0 throws
 * ClassCastException unless the activity is a FragmentActivity, which OooO0Oo tests first.
 */
package com.google.android.gms.common.api.internal;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.internal.o000oOoO;

public class OooOOO0 {

    /**
     * Only the constructor sets it, so it is never null.
     */
    private final Object OooO00o;

    public OooOOO0(@NonNull Activity activity) {
        o000oOoO.OooOO0(activity, "Activity must not be null");
        this.OooO00o = activity;
    }

    @NonNull
    public final Activity OooO00o() {
        return (Activity) this.OooO00o;
    }

    @NonNull
    public final FragmentActivity OooO0O0() {
        return (FragmentActivity) this.OooO00o;
    }

    public final boolean OooO0OO() {
        return this.OooO00o instanceof Activity;
    }

    public final boolean OooO0Oo() {
        return this.OooO00o instanceof FragmentActivity;
    }
}
