/*
 * Base for the reader; its constant is 0, and the constructor ignores its argument.
 */
package com.google.android.gms.internal.auth;

public class oo0o0Oo {
    public static final int OooO00o;

    static {
        OooO00o = 0;
    }

    oo0o0Oo(o0OO00O protoFlags) {
    }
}
