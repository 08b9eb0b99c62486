package com.google.android.gms.auth.api.signin.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/**
 * Operation whose remote step calls the service's OooOo, sent as code 103, with a callback that
 * completes this operation when reply 103 arrives. The result is just the Status.
 */
final class OooOo00 extends OooOo {
    OooOo00(com.google.android.gms.common.api.OooO0o apiClient) {
        super(apiClient);
    }

    @Override
    protected final com.google.android.gms.common.api.OooOOO OooO0o(Status status) {
        return status;
    }

    @Override
    protected final void OooOOOo(com.google.android.gms.common.api.OooO00o.OooO0O0_2 client) throws RemoteException {
        // This cast assumes the API client supplied an OooOO0O; with any other client it throws
        // ClassCastException.
        OooOO0O signInClient = (OooOO0O) client;
        ((o00Ooo) signInClient.OooOoo0()).OooOo(new OooOOOO(this), signInClient.Ooooooo());
    }
}
