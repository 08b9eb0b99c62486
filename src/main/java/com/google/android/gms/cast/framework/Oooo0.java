/*
 * Client-side proxy for the ICastSession interface. Each method fills a request parcel from
 * OooOOoo() with its arguments in a fixed order and sends it through OooOo under its own
 * transaction code, reading no reply data. The code numbers and the write order must match what
 * the receiving side reads, so reordering the writes or renumbering the calls breaks the exchange
 * without any error at this end.
 */
package com.google.android.gms.cast.framework;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.common.ConnectionResult;

public final class Oooo0 extends com.google.android.gms.internal.cast.OooO00o implements o0OoOo0 {
    Oooo0(IBinder b) {
        super(b, "com.google.android.gms.cast.framework.ICastSession");
    }

    @Override
    public final void OooO(int code) throws RemoteException {
        Parcel obtainRequestParcel = OooOOoo();
        obtainRequestParcel.writeInt(code);
        // Codes used here: 1 a bundle, 2 and 5 a single int, 3 a connection result, 4 application
        // metadata with two strings and a flag, 6 a flag followed by an int.
        OooOo(2, obtainRequestParcel);
    }

    @Override
    public final void OooOO0(int code) throws RemoteException {
        Parcel obtainRequestParcel = OooOOoo();
        obtainRequestParcel.writeInt(code);
        OooOo(5, obtainRequestParcel);
    }

    @Override
    public final void OooOo0o(Bundle bundle) throws RemoteException {
        Parcel obtainRequestParcel = OooOOoo();
        // the bundle is written as a parcelable
        com.google.android.gms.internal.cast.o0000O0.OooO0OO(obtainRequestParcel, bundle);
        OooOo(1, obtainRequestParcel);
    }

    @Override
    public final void o0000O(boolean flag, int code) throws RemoteException {
        Parcel obtainRequestParcel = OooOOoo();
        int ignored = com.google.android.gms.internal.cast.o0000O0.OooO0O0;
        // Booleans travel as ints, so true is written as 1 and false as 0.
        obtainRequestParcel.writeInt(flag ? 1 : 0);
        // the code follows the flag
        obtainRequestParcel.writeInt(code);
        OooOo(6, obtainRequestParcel);
    }

    @Override
    public final void o0000O0(ApplicationMetadata applicationMetadata, String status, String sessionId, boolean launched) throws RemoteException {
        Parcel obtainRequestParcel = OooOOoo();
        com.google.android.gms.internal.cast.o0000O0.OooO0OO(obtainRequestParcel, applicationMetadata);
        obtainRequestParcel.writeString(status);
        obtainRequestParcel.writeString(sessionId);
        obtainRequestParcel.writeInt(launched ? 1 : 0);
        OooOo(4, obtainRequestParcel);
    }

    @Override
    public final void o0ooOOo(ConnectionResult connectionResult) throws RemoteException {
        Parcel obtainRequestParcel = OooOOoo();
        com.google.android.gms.internal.cast.o0000O0.OooO0OO(obtainRequestParcel, connectionResult);
        OooOo(3, obtainRequestParcel);
    }
}
