/*
 * Accumulates one hash code over a sequence of values. The running value starts at 1, and each
 * call multiplies it by 31 before adding the next value's part. For example, OooO00o("a") then
 * OooO0OO(true) gives 1*31+97=128, then 128*31+1=3969.
 */
package com.google.android.gms.auth.api.signin.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OooO00o {
    /**
     * Static and not final, so this multiplier is shared by all instances.
     */
    static int OooO00o = 31;
    private int OooO0O0 = 1;

    @NonNull 
    public OooO00o OooO00o(@Nullable Object obj) {
        // A null value adds 0 instead of throwing.
        this.OooO0O0 = (this.OooO0O0 * OooO00o) + (obj == null ? 0 : obj.hashCode());
        return this;
    }

    public int OooO0O0() {
        return this.OooO0O0;
    }

    @NonNull
    public final OooO00o OooO0OO(boolean flag) {
        this.OooO0O0 = (this.OooO0O0 * OooO00o) + (flag ? 1 : 0);
        return this;
    }
}
