/*
 * Receiving side of the ISessionProvider interface, decoding transactions through nested
 * conditions instead of a switch. Code 1 reads a session id and returns the wrapped session from
 * OooOOOO, 2 returns the OooO0o0 boolean, 3 the category string from OooO00o, and 4 the fixed
 * value 12451000. Any other code returns false.
 */
package com.google.android.gms.cast.framework;

import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class o000000 extends com.google.android.gms.internal.cast.o00oO0o implements o000000O {
    public o000000() {
        super("com.google.android.gms.cast.framework.ISessionProvider");
    }

    @Override
    protected final boolean OooOOoo(int code, Parcel parcel, Parcel reply, int flags) {
        if (code != 1) {
            // Starts at 1 and drops to 0 only when OooO0o0 is false, so the boolean is written as
            // 1 or 0.
            int result = 1;
            if (code != 2) {
                if (code == 3) {
                    String category = OooO00o();
                    reply.writeNoException();
                    reply.writeString(category);
                    return true;
                } else if (code != 4) {
                    return false;
                } else {
                    reply.writeNoException();
                    reply.writeInt(12451000);
                }
            } else {
                boolean isConnecting = OooO0o0();
                reply.writeNoException();
                int ignored = com.google.android.gms.internal.cast.o0000O0.OooO0O0;
                if (!isConnecting) {
                    result = 0;
                }
                reply.writeInt(result);
            }
        } else {
            String readString = parcel.readString();
            com.google.android.gms.internal.cast.o0000O0.OooO0O0(parcel);
            IObjectWrapper session = OooOOOO(readString);
            reply.writeNoException();
            com.google.android.gms.internal.cast.o0000O0.OooO0o0(reply, session);
        }
        return true;
    }
}
