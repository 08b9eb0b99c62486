/*
 * Client for the cast service that supplies its base class with the service interface descriptor,
 * the bind action, the feature list from o0ooOOo.OooOOO and the number returned by OooOO0, and
 * turns the bound IBinder into an OooOOOO proxy.
 */
package com.google.android.gms.cast.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

public final class o00000O0 extends com.google.android.gms.common.internal.OooOO0 {
    public o00000O0(Context context, Looper looper, com.google.android.gms.common.internal.OooO clientSettings,
            com.google.android.gms.common.api.OooO0o.OooO00o connectedListener,
            com.google.android.gms.common.api.OooO0o.OooO0O0_2 connectionFailedListener) {
        super(context, looper, 161, clientSettings, connectedListener, connectionFailedListener);
    }

    @Override
    public final int OooOO0() {
        return 12451000;
    }

    @Override
    public final IInterface OooOOOo(IBinder iBinder) {
        IInterface proxy;
        // A null binder yields null; when queryLocalInterface finds an in-process object already
        // of the proxy type it is reused, otherwise the remote binder is wrapped in a new OooOOOO.
        if (iBinder == null) {
            proxy = null;
        } else {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.cast.internal.ICastService");
            if (queryLocalInterface instanceof OooOOOO) {
                proxy = (OooOOOO) queryLocalInterface;
            } else {
                proxy = new OooOOOO(iBinder);
            }
        }
        return proxy;
    }

    @Override
    public final Feature[] OooOOoo() {
        return com.google.android.gms.cast.o0ooOOo.OooOOO;
    }

    @Override
    protected final String OooOoo() {
        return "com.google.android.gms.cast.internal.ICastService";
    }

    @Override
    protected final String OooOooO() {
        return "com.google.android.gms.cast.service.BIND_CAST_DEVICE_CONTROLLER_SERVICE";
    }

    @Override
    public final boolean Oooo() {
        return true;
    }
}
