/*
 * Receiving side of the ISessionProxy interface: OooOOoo decodes an incoming transaction by its
 * code, reads any arguments from the request parcel, calls the matching o00000O0 method that a
 * subclass implements, and writes the reply. Codes 1, 5 and 6 return data; 2, 3, 7, 8 and 9 carry
 * a Bundle and 4 a boolean, and these share one reply that holds only the no-exception marker. Any
 * other code returns false.
 */
package com.google.android.gms.cast.framework;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class o00000 extends com.google.android.gms.internal.cast.o00oO0o implements o00000O0 {
    public o00000() {
        super("com.google.android.gms.cast.framework.ISessionProxy");
    }

    @Override
    protected final boolean OooOOoo(int code, Parcel parcel, Parcel reply, int flags) {
        switch (code) {
            case 1:
                IObjectWrapper wrappedSession = OooO00o();
                // The no-exception marker has to come before the payload, because the reading side
                // checks it first.
                reply.writeNoException();
                com.google.android.gms.internal.cast.o0000O0.OooO0o0(reply, wrappedSession);
                return true;
            case 2:
                // The case numbers and the order in which arguments are read form the contract
                // with proxies of this interface; changing either breaks callers.
                Bundle bundle = (Bundle) com.google.android.gms.internal.cast.o0000O0.OooO00o(parcel, Bundle.CREATOR);
                com.google.android.gms.internal.cast.o0000O0.OooO0O0(parcel);
                OooOo0o(bundle);
                break;
            case 3:
                Bundle bundle2 = (Bundle) com.google.android.gms.internal.cast.o0000O0.OooO00o(parcel, Bundle.CREATOR);
                com.google.android.gms.internal.cast.o0000O0.OooO0O0(parcel);
                OooOO0o(bundle2);
                break;
            case 4:
                boolean readBoolean = com.google.android.gms.internal.cast.o0000O0.OooO0o(parcel);
                com.google.android.gms.internal.cast.o0000O0.OooO0O0(parcel);
                Oooo000(readBoolean);
                break;
            case 5:
                long startTime = OooO0O0();
                reply.writeNoException();
                reply.writeLong(startTime);
                return true;
            case 6:
                reply.writeNoException();
                // Answers with the fixed value 12451000 without calling any subclass method.
                reply.writeInt(12451000);
                return true;
            case 7:
                Bundle bundle3 = (Bundle) com.google.android.gms.internal.cast.o0000O0.OooO00o(parcel, Bundle.CREATOR);
                com.google.android.gms.internal.cast.o0000O0.OooO0O0(parcel);
                Oooo(bundle3);
                break;
            case 8:
                Bundle bundle4 = (Bundle) com.google.android.gms.internal.cast.o0000O0.OooO00o(parcel, Bundle.CREATOR);
                com.google.android.gms.internal.cast.o0000O0.OooO0O0(parcel);
                OooooO0(bundle4);
                break;
            case 9:
                Bundle bundle5 = (Bundle) com.google.android.gms.internal.cast.o0000O0.OooO00o(parcel, Bundle.CREATOR);
                com.google.android.gms.internal.cast.o0000O0.OooO0O0(parcel);
                o0000OOo(bundle5);
                break;
            default:
                return false;
        }
        // Reached only by the cases that break, so their reply carries nothing but the
        // no-exception marker.
        reply.writeNoException();
        return true;
    }
}
