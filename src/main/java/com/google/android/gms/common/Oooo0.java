/*
 * Base for byte-array values compared by content. The constructor requires exactly 25 bytes and
 * stores their Arrays.hashCode. That hash serves as hashCode and as the cheap first test in
 * equals.
 */
package com.google.android.gms.common;

import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.o00O0O0;
import com.google.android.gms.common.internal.o00O0O00;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

abstract class Oooo0 extends o00O0O00 {
    private final int OooO00o;

    protected Oooo0(byte[] bytes) {
        Preconditions.OooO00o(bytes.length == 25);
        // Only the bytes passed here feed the hash, while equals compares the full arrays from
        // o0000OoO. Equal objects therefore share a hash as long as each subclass passes the same
        // prefix of its bytes.
        this.OooO00o = Arrays.hashCode(bytes);
    }

    /**
     * ISO-8859-1 maps each char to one byte, and Java always supports that charset, so the catch
     * turns an impossible failure into an AssertionError.
     */
    protected static byte[] OooOo(String str) {
        try {
            return str.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final int OooO00o() {
        return this.OooO00o;
    }

    @Override
    public final IObjectWrapper OooO0o0() {
        return ObjectWrapper.o0000OoO(o0000OoO());
    }

    abstract byte[] o0000OoO();

    @Override
    public final boolean equals(@Nullable Object obj) {
        // Any o00O0O0 can compare equal, not just this class. A hash mismatch, a null wrapper or a
        // RemoteException each count as not equal.
        if (obj != null && obj instanceof o00O0O0) {
            try {
                o00O0O0 other = (o00O0O0) obj;
                if (other.OooO00o() != this.OooO00o) {
                    return false;
                }
                IObjectWrapper wrapper = other.OooO0o0();
                if (wrapper == null) {
                    return false;
                }
                byte[] otherBytes = (byte[]) ObjectWrapper.OooOo(wrapper);
                return Arrays.equals(o0000OoO(), otherBytes);
            } catch (RemoteException e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.OooO00o;
    }
}
