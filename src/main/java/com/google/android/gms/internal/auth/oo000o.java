/*
 * Byte string backed by a whole array, read from offset OooO0OO() (0 here) for zzd() bytes. equals
 * compares lengths, then cached hashes, then bytes, while zzf slices without copying. Hashing goes
 * through o0O0O00.OooO0O0, and string decoding uses the caller's charset.
 */
package com.google.android.gms.internal.auth;

import java.nio.charset.Charset;
import java.util.Objects;

class oo000o
extends o00Ooo {
    protected final byte[] OooOO0O;

    oo000o(byte[] byArray) {
        Objects.requireNonNull(byArray);
        this.OooOO0O = byArray;
    }

    @Override
    public byte zza(int n) {
        return this.OooOO0O[n];
    }

    @Override
    byte zzb(int n) {
        return this.OooOO0O[n];
    }

    @Override
    protected final int zze(int n, int n2, int n3) {
        // Continues hash n over n3 bytes using the shared helper in o0O0O00.
        return o0O0O00.OooO0O0(n, this.OooOO0O, this.OooO0OO() + n2, n3);
    }

    @Override
    public final boolean equals(Object object) {
        boolean bl = true;
        if (object == this) {
            return true;
        }
        if (!(object instanceof zzee)) {
            return false;
        }
        if (this.zzd() != ((zzee)object).zzd()) {
            return false;
        }
        if (this.zzd() == 0) {
            return true;
        }
        // Two array-backed values are compared directly; any other zzee is handled by the
        // delegation at the end.
        if (object instanceof oo000o) {
            oo000o literalByteString = (oo000o)object;
            int n = this.zzj();
            int n2 = literalByteString.zzj();
            // A zzj value of 0 skips this check, so hashes are compared only when both sides have
            // a nonzero value.
            if (n != 0 && n2 != 0 && n != n2) {
                return false;
            }
            n = this.zzd();
            if (n > literalByteString.zzd()) throw new IllegalArgumentException("Length too large: " + n + this.zzd());
            if (n > literalByteString.zzd()) {
                throw new IllegalArgumentException("Ran off end of other: 0, " + n + ", " + literalByteString.zzd());
            }
            byte[] byArray = this.OooOO0O;
            byte[] byArray2 = literalByteString.OooOO0O;
            int n3 = this.OooO0OO();
            int n4 = literalByteString.OooO0OO();
            // Lengths match here, so comparing n bytes from each start offset covers both values.
            while (n3 < this.OooO0OO() + n) {
                if (byArray[n3] != byArray2[n4]) {
                    bl = false;
                    break;
                }
                ++n3;
                ++n4;
            }
            return bl;
        }
        // For other zzee types, the result comes from the other object's equals called with this
        // as its argument.
        boolean bl2 = object.equals(this);
        if (bl2) return bl;
        return false;
    }

    protected int OooO0OO() {
        return 0;
    }

    @Override
    public final boolean zzh() {
        // Passes the whole array, from index 0 for zzd() bytes, to o0000O00.OooO0O0.
        return o0000O00.OooO0O0(this.OooOO0O, 0, this.zzd());
    }

    @Override
    public int zzd() {
        return this.OooOO0O.length;
    }

    @Override
    public final zzee zzf(int n, int n2) {
        // The value from zzee.zzi is the slice length; a zero length returns the shared zzee.zzb
        // instead of a new object.
        int n3 = zzee.zzi(n, n2, this.zzd());
        if (n3 == 0) {
            return zzee.zzb;
        }
        // The slice shares this backing array, starting at OooO0OO() plus n.
        return new o00O0O(this.OooOO0O, this.OooO0OO() + n, n3);
    }

    @Override
    protected final String zzg(Charset charset) {
        return new String(this.OooOO0O, this.OooO0OO(), this.zzd(), charset);
    }
}
