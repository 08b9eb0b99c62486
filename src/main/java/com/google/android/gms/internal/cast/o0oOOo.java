/*
 * Builder that appends non-null elements to a growing array and produces a zzfh list sharing that
 * array. A flag records the sharing so the next append copies first and built lists keep their
 * contents.
 */
package com.google.android.gms.internal.cast;

import java.util.Arrays;
import java.util.Objects;

public final class o0oOOo extends o0O00o0 {
    public o0oOOo() {
        // Starts with a capacity of 4.
        super(4);
    }

    public final o0oOOo OooO0O0(Object obj) {
        Objects.requireNonNull(obj);
        // i is the capacity needed after this append.
        int i = this.OooO0O0 + 1;
        Object[] objArr = this.OooO00o;
        int length = objArr.length;
        if (length < i) {
            // Grows to the size oo00oO.OooO00o picks from the current length and the needed count,
            // which also leaves the new array unshared.
            this.OooO00o = Arrays.copyOf(objArr, oo00oO.OooO00o(length, i));
            this.OooO0OO = false;
        } else if (this.OooO0OO) {
            // The array is shared with a built list, so copy before writing
            this.OooO00o = (Object[]) objArr.clone();
            this.OooO0OO = false;
        }
        Object[] objArr2 = this.OooO00o;
        int i2 = this.OooO0O0;
        this.OooO0O0 = i2 + 1;
        objArr2[i2] = obj;
        return this;
    }

    public final zzfh OooO0OO() {
        // Marks the array as shared, because the returned list reads this array directly.
        this.OooO0OO = true;
        return zzfh.zzi(this.OooO00o, this.OooO0O0);
    }
}
