/*
 * A message class with a single shared default instance, whose static initialiser passes that
 * instance and this class to q6.OooOO0. OooOOOO answers numbered requests with a fixed byte, a
 * schema built from an object array, a new instance, a new o0O0O0Oo, or the default instance.
 */
package com.google.android.gms.internal.cast;

/*
 * Protobuf-lite message; its fields are read and written by the protobuf runtime.
 */
public final class CastSettingsMessage extends q6 implements v7 {

    static final CastSettingsMessage DEFAULT_INSTANCE;

    static {
        CastSettingsMessage castSettingsMessage = new CastSettingsMessage();
        DEFAULT_INSTANCE = castSettingsMessage;
        q6.OooOO0(
                CastSettingsMessage.class, castSettingsMessage);
    }

    private int zzd;
    private int zze;
    private int zzf;
    private int zzg;
    private int zzh;
    private int zzi;
    private int zzj;
    private int zzk;
    private int zzl;
    private int zzm;
    private int zzn;
    private int zzo;
    private boolean zzp;

    private CastSettingsMessage() {
    }

    @Override
    protected final Object OooOOOO(int methodId, Object arg0, Object arg1) {
        // Ids not listed here, such as 2, fall through to the default branch and return null.
        switch (methodId) {
            case 1:
                return (byte) 1;
            case 3:
                Object[] objects = {"", "", "", "", o0O0O0o0.OooO00o, "", o0O0OO0.OooO00o, "",
                        o0O0oo0o.OooO00o, "", o0O0OOO0.OooO00o, "", o0O0OOOo.OooO00o, "", o0oO0O0o.OooO00o, "",
                        "", "", ""};
                // The object array is handed over as it stands, together with the default
                // instance, to q6.OooO0oO.
                return q6.OooO0oO(DEFAULT_INSTANCE, "", objects);
            case 4:
                return new CastSettingsMessage();
            case 5:
                return new o0O0O0Oo(null);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
