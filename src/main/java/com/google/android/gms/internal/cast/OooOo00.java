/*
 * Receiving side of the media router interface. OooOOoo maps each transaction code to one OooOo
 * method, reading that method's arguments from the request parcel in order and writing any result
 * to the reply. Subclasses supply the behavior by implementing OooOo. Each handled code writes a
 * no-exception header before any return value, so a proxy can call readException before reading
 * the result.
 */
package com.google.android.gms.internal.cast;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class OooOo00 extends o00oO0o implements OooOo {
    public OooOo00() {
        super("com.google.android.gms.cast.framework.internal.IMediaRouter");
    }

    @Override
    protected final boolean OooOOoo(int code, Parcel data, Parcel reply, int flags) {
        Bundle extras;
        IBinder binder;
        Oooo0 callback;
        boolean handleRouteEvent;
        String routeId;
        boolean isActive;
        boolean isConnected;
        int discoveryState;
        switch (code) {
            case 1:
                extras = (Bundle) o0000O0.OooO00o(data, Bundle.CREATOR);
                binder = data.readStrongBinder();
                if (binder == null) {
                    callback = null;
                } else {
                    // queryLocalInterface yields the object itself when the callback lives in this
                    // process, which avoids a Binder round trip; otherwise the binder is wrapped
                    // in the Oooo000 proxy. A null binder gives a null callback.
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.cast.framework.internal.IMediaRouterCallback");
                    callback = localInterface instanceof Oooo0 ? (Oooo0) localInterface : new Oooo000(binder);
                }
                o0000O0.OooO0O0(data);
                OooooOO(extras, callback);
                reply.writeNoException();
                return true;
            case 2:
                extras = (Bundle) o0000O0.OooO00o(data, Bundle.CREATOR);
                // The code parameter is reused to hold the int argument; the switch has already
                // branched, so the original value is no longer needed.
                code = data.readInt();
                o0000O0.OooO0O0(data);
                o00oO0o(extras, code);
                reply.writeNoException();
                return true;
            case 3:
                extras = (Bundle) o0000O0.OooO00o(data, Bundle.CREATOR);
                o0000O0.OooO0O0(data);
                OooOO0o(extras);
                reply.writeNoException();
                return true;
            case 4:
                extras = (Bundle) o0000O0.OooO00o(data, Bundle.CREATOR);
                code = data.readInt();
                o0000O0.OooO0O0(data);
                handleRouteEvent = OoooOoo(extras, code);
                reply.writeNoException();
                // Booleans cross the Binder as ints, 1 for true and 0 for false.
                reply.writeInt(handleRouteEvent ? 1 : 0);
                return true;
            case 5:
                routeId = data.readString();
                o0000O0.OooO0O0(data);
                o0000OOO(routeId);
                reply.writeNoException();
                return true;
            case 6:
                OooO0oO();
                reply.writeNoException();
                return true;
            case 7: {
                isActive = OooO0oo();
                reply.writeNoException();
                int unused = o0000O0.OooO0O0;
                reply.writeInt(isActive ? 1 : 0);
                return true;
            }
            case 8:
                routeId = data.readString();
                o0000O0.OooO0O0(data);
                Bundle routeExtras = OooOOOO(routeId);
                reply.writeNoException();
                // OooOOOO is marked @Nullable, and its result is passed to the o0000O0 helper
                // unchanged.
                o0000O0.OooO0Oo(reply, routeExtras);
                return true;
            case 9:
                routeId = OooO00o();
                reply.writeNoException();
                reply.writeString(routeId);
                return true;
            case 10:
                reply.writeNoException();
                // Code 10 reads no arguments and calls no method; it always replies with this
                // fixed int.
                reply.writeInt(12451000);
                return true;
            case 11:
                OooO0OO();
                reply.writeNoException();
                return true;
            case 12: {
                isConnected = OooOo0O();
                reply.writeNoException();
                int unused = o0000O0.OooO0O0;
                reply.writeInt(isConnected ? 1 : 0);
                return true;
            }
            case 13:
                discoveryState = data.readInt();
                o0000O0.OooO0O0(data);
                OooO(discoveryState);
                reply.writeNoException();
                return true;
            default:
                return false;
        }
    }
}
