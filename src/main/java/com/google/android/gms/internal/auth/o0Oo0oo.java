/*
 * Minimal reader over a byte array with two int counters and a limit that starts at
 * Integer.MAX_VALUE; the constructor stores only the array and zeroes the first counter.
 */
package com.google.android.gms.internal.auth;

final class o0Oo0oo
extends oo0o0Oo {
    private final byte[] OooO0O0;
    private int OooO0OO;
    private int OooO0Oo;
    private int OooO0o0 = Integer.MAX_VALUE;

    o0Oo0oo(byte[] object, int n, int n2, boolean bl, o0OOO0o object2) {
        super(null);
        this.OooO0O0 = object;
        this.OooO0OO = 0;
    }

    // Sets the limit to zero, recomputes the remaining size and returns the previous limit.
    public final int OooO00o(int n) {
        int oldLimit = this.OooO0o0;
        this.OooO0o0 = 0;
        // Straight after construction both counters are 0, so end is 0 and the else branch sets
        // the size to 0.
        int end = this.OooO0OO + this.OooO0Oo;
        this.OooO0OO = end;
        if (end > 0) {
            this.OooO0Oo = end;
            this.OooO0OO = end - end;
        } else {
            this.OooO0Oo = 0;
        }
        return oldLimit;
    }
}
