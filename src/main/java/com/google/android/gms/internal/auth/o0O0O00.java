/*
 * Holds shared byte-level constants (an empty array, a ByteBuffer wrapping it, and three charsets)
 * plus a byte hash helper. The static block builds the shared reader OooO0o over the empty array
 * before any of these are used.
 */
package com.google.android.gms.internal.auth;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Objects;

public final class o0O0O00 {
    public static final oo0o0Oo OooO0o;
    public static final byte[] OooO0Oo = new byte[0];
    public static final ByteBuffer OooO0o0 = ByteBuffer.wrap(OooO0Oo);
    static final Charset OooO00o = Charset.forName("US-ASCII");
    static final Charset OooO0O0 = Charset.forName("UTF-8");
    static final Charset OooO0OO = Charset.forName("ISO-8859-1");

    static {
        int zero = oo0o0Oo.OooO00o;
        o0Oo0oo reader = new o0Oo0oo(OooO0Oo, 0, 0, false, null);
        try {
            // Keeps the checked catch below legal.
            if (false) {
                throw (zzfa) null;
            }
            // Sets a zero limit on the empty reader; any zzfa thrown becomes an
            // IllegalArgumentException, which fails class initialization.
            reader.OooO00o(0);
        }
        catch (zzfa invalidProtocolException) {
            throw new IllegalArgumentException(invalidProtocolException);
        }
        OooO0o = reader;
    }

    static Object OooO0OO(Object object) {
        Objects.requireNonNull(object);
        return object;
    }

    public static int OooO00o(byte[] array) {
        int n;
        // The array length is the starting hash value.
        int n2 = n = array.length;
        n = o0O0O00.OooO0O0(n2, array, 0, n);
        // A hash of 0 becomes 1; for an empty array the hash starts at 0, stays 0, and 1 is
        // returned.
        int n3 = n == 0 ? 1 : n;
        return n3;
    }

    // Folds the first n3 bytes into the running hash n.
    static int OooO0O0(int n, byte[] byArray, int n2, int n3) {
        int n4 = 0;
        while (n4 < n3) {
            n = n * 31 + byArray[n4];
            ++n4;
        }
        return n;
    }
}
