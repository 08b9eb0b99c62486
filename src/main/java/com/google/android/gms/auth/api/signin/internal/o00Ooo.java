package com.google.android.gms.auth.api.signin.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Client-side proxy for ISignInService. Each call writes the callback binder and then the options
 * into a fresh parcel and sends it under its own transaction code. The service later answers
 * through the callback object, so these methods return no result.
 */
public final class o00Ooo extends com.google.android.gms.internal.auth_api.OooO00o implements IInterface {
    o00Ooo(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.auth.api.signin.internal.ISignInService");
    }

    public final void OooOo(o00Oo0 callbacks, GoogleSignInOptions googleSignInOptions) throws RemoteException {
        // The writes must follow this order, callbacks then options, because the service reads
        // them in that order.
        Parcel data = OooOOoo();
        com.google.android.gms.internal.auth_api.OooO0o.OooO0Oo(data, callbacks);
        com.google.android.gms.internal.auth_api.OooO0o.OooO0OO(data, googleSignInOptions);
        // Code 103. The matching reply arrives at the callback's o00o0O.
        OooOo0(103, data);
    }

    public final void o0000OoO(o00Oo0 callbacks, GoogleSignInOptions googleSignInOptions) throws RemoteException {
        Parcel data = OooOOoo();
        com.google.android.gms.internal.auth_api.OooO0o.OooO0Oo(data, callbacks);
        com.google.android.gms.internal.auth_api.OooO0o.OooO0OO(data, googleSignInOptions);
        // Code 102. The matching reply arrives at the callback's o0Oo0oo.
        OooOo0(102, data);
    }
}
