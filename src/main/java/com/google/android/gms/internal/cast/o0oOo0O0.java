/*
 * Message type with a single default instance that is registered with q6 when the class loads.
 * OooOOOO dispatches on i - 1: case 0 returns 1, case 2 builds an info object from the default
 * instance and an array of strings and two o0O0 values, case 3 makes a new instance, case 4 a new
 * o0O0o000 and case 5 returns the default; any other value gives null.
 */
package com.google.android.gms.internal.cast;

public final class o0oOo0O0 extends q6 implements v7 {
    static final o0oOo0O0 zzb;
    private int zzd;
    private int zze;
    private int zzf;
    private int zzg;
    private int zzh;
    private oo0OOoo zzi;
    private int zzj;

    static {
        o0oOo0O0 defaultInstance = new o0oOo0O0();
        zzb = defaultInstance;
        // Registration happens once in the static block, so the default instance exists before any
        // OooOOOO call.
        q6.OooOO0(o0oOo0O0.class, defaultInstance);
    }

    private o0oOo0O0() {
    }

    @Override // com.google.android.gms.internal.cast.q6
    protected final Object OooOOOO(int i, Object obj, Object obj2) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", "", o0O0o0.OooO00o, "", "", "", "", o0O0o00O.OooO00o};
                return q6.OooO0oO(zzb, "", objArr);
            case 3:
                return new o0oOo0O0();
            case 4:
                return new o0O0o000(null);
            case 5:
                return zzb;
            default:
                return null;
        }
    }
}
