/*
 * Client for the credentials service. The superclass constructor receives the id 68, the settings
 * and the callbacks. This class builds credential options from the given or default value plus
 * OooO0OO_2.OooO00o(), and through overrides it supplies the options Bundle, the start action, the
 * service descriptor and the constant 12800000. It also wraps the bound IBinder in an OooOOO0
 * proxy.
 */
package com.google.android.gms.internal.auth_api;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class OooOO0
extends com.google.android.gms.common.internal.OooOO0 {
    private final com.google.android.gms.auth.api.OooO00o.OooO00o_2 OoooO0O;

    public OooOO0(Context context, Looper looper, com.google.android.gms.common.internal.OooO clientSettings,
            com.google.android.gms.auth.api.OooO00o.OooO00o_2 credentialsOptions,
            com.google.android.gms.common.api.OooO0o.OooO00o connectionCallbacks,
            com.google.android.gms.common.api.OooO0o.OooO0O0_2 onConnectionFailedListener) {
        super(context, looper, 68, clientSettings, connectionCallbacks, onConnectionFailedListener);
        com.google.android.gms.auth.api.OooO00o.OooO00o_2.OooO00o_3 builder = new com.google.android.gms.auth.api.OooO00o.OooO00o_2.OooO00o_3(
                credentialsOptions == null ? com.google.android.gms.auth.api.OooO00o.OooO00o_2.OooOO0O : credentialsOptions);
        builder.OooO00o(com.google.android.gms.internal.auth_api.OooO0OO_2.OooO00o());
        this.OoooO0O = new com.google.android.gms.auth.api.OooO00o.OooO00o_2(builder);
    }

    @Override
    protected final IInterface OooOOOo(IBinder iBinder) {
        // A null binder yields null.
        OooOOO0 object = null;
        if (iBinder != null) {
            // A local implementation in the same process is returned as is; otherwise a new
            // OooOOO0 proxy is wrapped around the remote binder.
            IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.credentials.internal.ICredentialsService");
            if (iInterface instanceof OooOOO0) {
                object = (OooOOO0)iInterface;
            } else {
                object = new OooOOO0(iBinder);
            }
        }
        return object;
    }

    @Override
    protected final Bundle OooOo() {
        // The Bundle comes from the options built in the constructor.
        return this.OoooO0O.OooO00o();
    }

    @Override
    public final int OooOO0() {
        return 12800000;
    }

    @Override
    protected final String OooOooO() {
        // This action string and the descriptor below must match what the service side declares.
        return "com.google.android.gms.auth.api.credentials.service.START";
    }

    @Override
    protected final String OooOoo() {
        return "com.google.android.gms.auth.api.credentials.internal.ICredentialsService";
    }
}
