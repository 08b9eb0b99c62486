/*
 * Client-side proxy for the ICastContext interface. Queries send an empty request from OooOOoo()
 * through OooOo0 and read the reply parcel, recycling it before they return; one-way calls go
 * through OooOo and read no reply. A returned binder becomes the local interface object when it
 * lives in this process and a new proxy otherwise.
 */
package com.google.android.gms.cast.framework;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class o00 extends com.google.android.gms.internal.cast.OooO00o implements o0O0ooO {
    o00(IBinder b) {
        super(b, "com.google.android.gms.cast.framework.ICastContext");
    }

    @Override
    public final Bundle OooO0OO() {
        // Codes 1, 5, 6 and 13 expect a reply; 3 and 14 are sent one-way.
        Parcel transactForReply = OooOo0(1, OooOOoo());
        Bundle bundle = (Bundle) com.google.android.gms.internal.cast.o0000O0.OooO00o(transactForReply, Bundle.CREATOR);
        // Recycling comes only after the Bundle has been read out; reading from the parcel after
        // recycle would see a reused parcel.
        transactForReply.recycle();
        return bundle;
    }

    @Override
    public final o00Oo0 OooO0Oo() {
        Parcel transactForReply = OooOo0(6, OooOOoo());
        IBinder readStrongBinder = transactForReply.readStrongBinder();
        o00Oo0 discoveryManager;
        // A null binder gives a null result; otherwise queryLocalInterface returns the object
        // itself when the binder lives in this process, and only a remote binder is wrapped in a
        // new o00O0O.
        if (readStrongBinder == null) {
            discoveryManager = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.cast.framework.IDiscoveryManager");
            if (queryLocalInterface instanceof o00Oo0) {
                discoveryManager = (o00Oo0) queryLocalInterface;
            } else {
                discoveryManager = new o00O0O(readStrongBinder);
            }
        }
        transactForReply.recycle();
        return discoveryManager;
    }

    @Override
    public final void o0000OO0(o000O appVisibilityListener) throws RemoteException {
        Parcel obtainRequestParcel = OooOOoo();
        com.google.android.gms.internal.cast.o0000O0.OooO0o0(obtainRequestParcel, appVisibilityListener);
        OooOo(3, obtainRequestParcel);
    }

    @Override
    public final void o000oOoO(boolean enabled) throws RemoteException {
        Parcel obtainRequestParcel = OooOOoo();
        int ignored = com.google.android.gms.internal.cast.o0000O0.OooO0O0;
        // the flag is written as 1 or 0
        obtainRequestParcel.writeInt(enabled ? 1 : 0);
        OooOo(14, obtainRequestParcel);
    }

    @Override
    public final int OooO0o() {
        Parcel transactForReply = OooOo0(13, OooOOoo());
        int readInt = transactForReply.readInt();
        transactForReply.recycle();
        return readInt;
    }

    @Override
    public final oo0o0Oo OooO0oO() {
        Parcel transactForReply = OooOo0(5, OooOOoo());
        IBinder readStrongBinder = transactForReply.readStrongBinder();
        oo0o0Oo sessionManager;
        if (readStrongBinder == null) {
            sessionManager = null;
        } else {
            // Same null and in-process handling as the discovery lookup above, with o0OO00O as the
            // wrapper for a remote binder.
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.cast.framework.ISessionManager");
            if (queryLocalInterface instanceof oo0o0Oo) {
                sessionManager = (oo0o0Oo) queryLocalInterface;
            } else {
                sessionManager = new o0OO00O(readStrongBinder);
            }
        }
        transactForReply.recycle();
        return sessionManager;
    }
}
