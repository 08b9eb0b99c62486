/*
 * Binder client proxy for the media router callback. Each void method writes the interface token,
 * its string arguments, the Bundle through the o0000O0 helper and any trailing int. It then sends
 * a two-way call through OooOo, so an exception reported by the remote side is rethrown here. The
 * codes are 1 for o0OoOo0, 2 for Ooooo0o, 3 for Oooo0oo, 4 for OooOoO, 6 for o0000Oo and 8 for
 * OoooOOo. OooO0o alone uses OooOo0 to read an int back.
 */
package com.google.android.gms.internal.cast;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class Oooo000 extends OooO00o implements Oooo0 {
    Oooo000(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.internal.IMediaRouterCallback");
    }

    @Override
    public final int OooO0o() {
        // Code 7 sends only the interface token; the reply belongs to this method, so the int is
        // read before the reply is recycled.
        Parcel transactForReply = OooOo0(7, OooOOoo());
        int readInt = transactForReply.readInt();
        transactForReply.recycle();
        return readInt;
    }

    @Override
    public final void OooOoO(String sessionId, Bundle mediaRouteDescriptor) throws RemoteException {
        Parcel obtainRequestParcel = OooOOoo();
        obtainRequestParcel.writeString(sessionId);
        o0000O0.OooO0OO(obtainRequestParcel, mediaRouteDescriptor);
        OooOo(4, obtainRequestParcel);
    }

    @Override
    public final void Ooooo0o(String sessionId, Bundle mediaRouteDescriptor) throws RemoteException {
        Parcel obtainRequestParcel = OooOOoo();
        obtainRequestParcel.writeString(sessionId);
        o0000O0.OooO0OO(obtainRequestParcel, mediaRouteDescriptor);
        OooOo(2, obtainRequestParcel);
    }

    @Override
    public final void o0OoOo0(String sessionId, Bundle mediaRouteDescriptor) throws RemoteException {
        Parcel obtainRequestParcel = OooOOoo();
        obtainRequestParcel.writeString(sessionId);
        o0000O0.OooO0OO(obtainRequestParcel, mediaRouteDescriptor);
        OooOo(1, obtainRequestParcel);
    }

    @Override
    public final void Oooo0oo(String sessionId, Bundle mediaRouteDescriptor) throws RemoteException {
        Parcel obtainRequestParcel = OooOOoo();
        obtainRequestParcel.writeString(sessionId);
        o0000O0.OooO0OO(obtainRequestParcel, mediaRouteDescriptor);
        OooOo(3, obtainRequestParcel);
    }

    @Override
    public final void OoooOOo(String routeId, String messageId, Bundle mediaRouteDescriptor) throws RemoteException {
        Parcel obtainRequestParcel = OooOOoo();
        obtainRequestParcel.writeString(routeId);
        obtainRequestParcel.writeString(messageId);
        o0000O0.OooO0OO(obtainRequestParcel, mediaRouteDescriptor);
        OooOo(8, obtainRequestParcel);
    }

    @Override
    public final void o0000Oo(String routeId, Bundle mediaRouteDescriptor, int sessionId) throws RemoteException {
        Parcel obtainRequestParcel = OooOOoo();
        obtainRequestParcel.writeString(routeId);
        o0000O0.OooO0OO(obtainRequestParcel, mediaRouteDescriptor);
        // The int comes after the Bundle, so the receiver must read the route string, the Bundle
        // and then the int in that order.
        obtainRequestParcel.writeInt(sessionId);
        OooOo(6, obtainRequestParcel);
    }
}
