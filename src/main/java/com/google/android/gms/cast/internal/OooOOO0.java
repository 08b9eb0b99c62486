/*
 * Binder stub for ICastDeviceControllerListener that turns each incoming transaction into one call
 * on the OooOOO interface. The code picks the method and fixes which values are read and in what
 * order. Every handled case reads its arguments, calls o0000O0.OooO0O0 on the parcel, dispatches
 * the call and returns true. Reads must mirror the sender's writes exactly, because Parcel values
 * are read in sequence and a wrong order would misread every later field.
 */
package com.google.android.gms.cast.internal;

import android.os.Parcel;

import com.google.android.gms.cast.ApplicationMetadata;

public abstract class OooOOO0 extends com.google.android.gms.internal.cast.o00oO0o implements OooOOO {
    public OooOOO0() {
        super("com.google.android.gms.cast.internal.ICastDeviceControllerListener");
    }

    @Override
    protected final boolean OooOOoo(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            // Codes 1, 3, 7, 8, 9, 14 and 15 each carry a single int but go to different methods:
            // 1 to OooOOo0, 3 to Ooooooo, 7 to OooOOO0, 8 to OooOO0, 9 to OooOO0O, 14 to o0OO00O
            // and 15 to o0000O00.
            case 1:
                {
                    int readInt = data.readInt();
                    com.google.android.gms.internal.cast.o0000O0.OooO0O0(data);
                    OooOOo0(readInt);
                    break;
                }
            // Code 2 reads a parcelable ApplicationMetadata, two strings and a boolean, and passes
            // them on as metadata, sessionId, statusText and wasLaunched in that order.
            case 2:
                {
                    ApplicationMetadata metadata = (ApplicationMetadata) com.google.android.gms.internal.cast.o0000O0.OooO00o(data, ApplicationMetadata.CREATOR);
                    String s = data.readString();
                    String s1 = data.readString();
                    boolean z = com.google.android.gms.internal.cast.o0000O0.OooO0o(data);
                    com.google.android.gms.internal.cast.o0000O0.OooO0O0(data);
                    o00ooo(metadata, s, s1, z);
                    break;
                }
            case 3:
                {
                    int readInt = data.readInt();
                    com.google.android.gms.internal.cast.o0000O0.OooO0O0(data);
                    Ooooooo(readInt);
                    break;
                }
            // Code 4 reads a string, a double and a boolean, matching the id, volume and muted
            // parameters of o00000O0.
            case 4:
                {
                    String s = data.readString();
                    double readDouble = data.readDouble();
                    boolean z = com.google.android.gms.internal.cast.o0000O0.OooO0o(data);
                    com.google.android.gms.internal.cast.o0000O0.OooO0O0(data);
                    o00000O0(s, readDouble, z);
                    break;
                }
            // Code 5 is a text message: the namespace string, then the message string.
            case 5:
                {
                    String s = data.readString();
                    String s1 = data.readString();
                    com.google.android.gms.internal.cast.o0000O0.OooO0O0(data);
                    Oooooo0(s, s1);
                    break;
                }
            // Code 6 is the binary form of code 5, with the namespace followed by a byte array
            // from createByteArray, which returns null when a null array was written.
            case 6:
                {
                    String s = data.readString();
                    byte[] bytes = data.createByteArray();
                    com.google.android.gms.internal.cast.o0000O0.OooO0O0(data);
                    o000OO(s, bytes);
                    break;
                }
            case 7:
                {
                    int readInt = data.readInt();
                    com.google.android.gms.internal.cast.o0000O0.OooO0O0(data);
                    OooOOO0(readInt);
                    break;
                }
            case 8:
                {
                    int readInt = data.readInt();
                    com.google.android.gms.internal.cast.o0000O0.OooO0O0(data);
                    OooOO0(readInt);
                    break;
                }
            case 9:
                {
                    int readInt = data.readInt();
                    com.google.android.gms.internal.cast.o0000O0.OooO0O0(data);
                    OooOO0O(readInt);
                    break;
                }
            // Code 10 reads the namespace, a long request id and an int, in that order; swapping
            // readLong and readInt would misalign the parcel.
            case 10:
                {
                    String s = data.readString();
                    long readLong = data.readLong();
                    int readInt = data.readInt();
                    com.google.android.gms.internal.cast.o0000O0.OooO0O0(data);
                    Oooo0o0(s, readLong, readInt);
                    break;
                }
            // Code 11 reads only the namespace and the long request id.
            case 11:
                {
                    String s = data.readString();
                    long readLong = data.readLong();
                    com.google.android.gms.internal.cast.o0000O0.OooO0O0(data);
                    o00000Oo(s, readLong);
                    break;
                }
            // Codes 12 and 13 each read one parcelable through its CREATOR: zza for o0ooOoO and
            // zzab for o0000oO.
            case 12:
                {
                    zza info = (zza) com.google.android.gms.internal.cast.o0000O0.OooO00o(data, zza.CREATOR);
                    com.google.android.gms.internal.cast.o0000O0.OooO0O0(data);
                    o0ooOoO(info);
                    break;
                }
            case 13:
                {
                    zzab status = (zzab) com.google.android.gms.internal.cast.o0000O0.OooO00o(data, zzab.CREATOR);
                    com.google.android.gms.internal.cast.o0000O0.OooO0O0(data);
                    o0000oO(status);
                    break;
                }
            case 14:
                {
                    int readInt = data.readInt();
                    com.google.android.gms.internal.cast.o0000O0.OooO0O0(data);
                    o0OO00O(readInt);
                    break;
                }
            case 15:
                {
                    int readInt = data.readInt();
                    com.google.android.gms.internal.cast.o0000O0.OooO0O0(data);
                    o0000O00(readInt);
                    break;
                }
            // An unknown code returns false without reading anything from the parcel.
            default:
                return false;
        }
        return true;
    }
}
