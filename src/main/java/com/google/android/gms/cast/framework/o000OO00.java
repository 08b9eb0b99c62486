/*
 * Abstract binder stub that unpacks four operations from incoming transactions and calls the
 * matching o000OOo0 method.
 */
package com.google.android.gms.cast.framework;

import android.os.Parcel;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.internal.cast.o0000O0;

public abstract class o000OO00 extends com.google.android.gms.internal.cast.o00oO0o implements o000OOo0 {
    public o000OO00() {
        super("com.google.android.gms.cast.framework.ICastConnectionController");
    }

    @Override
    protected final boolean OooOOoo(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Arguments are read in the exact order the sender wrote them: code 1 reads two strings,
        // and code 2 reads a string and then a LaunchOptions through its CREATOR. o0000O0.OooO0O0
        // runs after the last read and before the handler.
        if (i == 1) {
            String readString = parcel.readString();
            String readString2 = parcel.readString();
            o0000O0.OooO0O0(parcel);
            o00000oo(readString, readString2);
        } else if (i == 2) {
            String readString3 = parcel.readString();
            LaunchOptions launchOptions = (LaunchOptions) o0000O0.OooO00o(parcel, LaunchOptions.CREATOR);
            o0000O0.OooO0O0(parcel);
            o0000OO(readString3, launchOptions);
        } else if (i == 3) {
            String readString4 = parcel.readString();
            o0000O0.OooO0O0(parcel);
            Ooooo00(readString4);
        } else if (i == 4) {
            int readInt = parcel.readInt();
            o0000O0.OooO0O0(parcel);
            OooOOOo(readInt);
        } else if (i != 5) {
            return false;
        } else {
            parcel2.writeNoException();
            parcel2.writeInt(12451000);
            return true;
        }
        parcel2.writeNoException();
        return true;
    }
}
