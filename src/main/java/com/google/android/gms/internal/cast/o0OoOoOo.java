/*
 * Immutable list over the first given number of slots of an object array, returning elements
 * without copying them. A shared empty instance serves as the zero-length list, and zzg hands out
 * the backing array itself.
 */
package com.google.android.gms.internal.cast;

final class o0OoOoOo extends zzfh {
    static final zzfh OooOO0O = new o0OoOoOo(new Object[0], 0);
    final transient Object[] OooOO0o;
    private final transient int OooOOO0;

    o0OoOoOo(Object[] objArr, int length) {
        this.OooOO0o = objArr;
        this.OooOOO0 = length;
    }

    @Override // java.util.List
    public final Object get(int i) {
        // The index is checked against the stored length, not the array length, so slots past the
        // length cannot be read.
        o00OOO00.OooO00o(i, this.OooOOO0, "index");
        Object obj = this.OooOO0o[i];
        // The getClass call throws NullPointerException if the slot holds null.
        obj.getClass();
        return obj;
    }

    @Override // java.util.Collection, java.util.List
    public final int size() {
        return this.OooOOO0;
    }

    @Override // com.google.android.gms.internal.cast.zzfh
    final int zza(Object[] objArr, int i) {
        // Copies the elements into objArr starting at offset i and returns the next free offset;
        // with i = 2 and length 3 it returns 5.
        System.arraycopy(this.OooOO0o, 0, objArr, i, this.OooOOO0);
        return i + this.OooOOO0;
    }

    @Override // com.google.android.gms.internal.cast.zzfh
    final int zzb() {
        return this.OooOOO0;
    }

    @Override // com.google.android.gms.internal.cast.zzfh
    final int zzc() {
        // Elements always start at index 0 of the backing array.
        return 0;
    }

    @Override // com.google.android.gms.internal.cast.zzfh
    final boolean zzf() {
        return false;
    }

    @Override // com.google.android.gms.internal.cast.zzfh
    final Object[] zzg() {
        return this.OooOO0o;
    }
}
