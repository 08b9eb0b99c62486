/*
 * Client proxy for the ICastDeviceController binder interface. Each method takes a fresh parcel
 * from OooOOoo, writes its arguments in a fixed order and sends it with o0000OoO under a numeric
 * transaction code. Both the write order and the code must match what the remote side reads, so
 * reordering writes or changing a code breaks the call. Four methods send an empty parcel and
 * differ only in their code: 1, 17, 19 and the other no-argument call.
 */
package com.google.android.gms.cast.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.zzbu;

public final class OooOO0O extends com.google.android.gms.internal.cast.OooO00o implements IInterface {
    OooOO0O(IBinder binder) {
        super(binder, "com.google.android.gms.cast.internal.ICastDeviceController");
    }

    public final void OooO0OO() {
        o0000OoO(1, OooOOoo());
    }

    public final void o000(String command) {
        Parcel parcel = OooOOoo();
        parcel.writeString(command);
        o0000OoO(12, parcel);
    }

    public final void o0000o(OooOOO listener) {
        Parcel parcel = OooOOoo();
        com.google.android.gms.internal.cast.o0000O0.OooO0o0(parcel, listener);
        o0000OoO(18, parcel);
    }

    public final void o0000o0() {
        o0000OoO(17, OooOOoo());
    }

    /**
     * Code 14 writes two strings and then the zzbu value through the helper; code 13 below has the
     * same shape with one string and LaunchOptions.
     */
    public final void o0000o0O(String applicationId, String sessionId, zzbu statusInfo) {
        Parcel parcel = OooOOoo();
        parcel.writeString(applicationId);
        parcel.writeString(sessionId);
        com.google.android.gms.internal.cast.o0000O0.OooO0OO(parcel, statusInfo);
        o0000OoO(14, parcel);
    }

    public final void o0000o0o(String applicationId, LaunchOptions options) {
        Parcel parcel = OooOOoo();
        parcel.writeString(applicationId);
        com.google.android.gms.internal.cast.o0000O0.OooO0OO(parcel, options);
        o0000OoO(13, parcel);
    }

    public final void o0000oO0(String applicationId) {
        Parcel parcel = OooOOoo();
        parcel.writeString(applicationId);
        o0000OoO(11, parcel);
    }

    /**
     * Code 9 carries namespace, then message, then requestId as a long, and the receiver must read
     * the two strings before the long.
     */
    public final void o0000oOO(String namespace, String message, long requestId) {
        Parcel parcel = OooOOoo();
        parcel.writeString(namespace);
        parcel.writeString(message);
        parcel.writeLong(requestId);
        o0000OoO(9, parcel);
    }

    /**
     * Booleans are sent as ints, 1 for true and 0 for false, in the order muted, volume,
     * muteChanged; true, 0.5 and false become 1, 0.5 and 0.
     */
    public final void o0000oOo(boolean muted, double volume, boolean muteChanged) {
        Parcel parcel = OooOOoo();
        int flags = com.google.android.gms.internal.cast.o0000O0.OooO0O0;
        parcel.writeInt(muted ? 1 : 0);
        parcel.writeDouble(volume);
        parcel.writeInt(muteChanged ? 1 : 0);
        o0000OoO(8, parcel);
    }

    public final void o0000oo0(String message) {
        Parcel parcel = OooOOoo();
        parcel.writeString(message);
        o0000OoO(5, parcel);
    }

    public final void o0000ooO() {
        o0000OoO(19, OooOOoo());
    }
}
