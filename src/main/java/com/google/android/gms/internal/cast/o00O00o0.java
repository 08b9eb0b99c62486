/*
 * Client for the remote display service, built on the common base client. The constructor passes
 * the constant 83 together with the connection settings and both listeners. The overrides supply
 * the service descriptor, the start action, a fixed version number and the conversion from binder
 * to proxy.
 */
package com.google.android.gms.internal.cast;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class o00O00o0 extends com.google.android.gms.common.internal.OooOO0 {
    public o00O00o0(Context context, Looper looper, com.google.android.gms.common.internal.OooO settings,
            com.google.android.gms.common.api.OooO0o.OooO00o connectionListener,
            com.google.android.gms.common.api.OooO0o.OooO0O0_2 failedListener) {
        super(context, looper, 83, settings, connectionListener, failedListener);
    }

    @Override
    public final int OooOO0() {
        return 12451000;
    }

    @Override
    public final IInterface OooOOOo(IBinder iBinder) {
        o00O0O0 serviceProxy;
        // A null binder yields a null proxy.
        if (iBinder == null) {
            serviceProxy = null;
        } else {
            // A same-process binder returns its local interface directly; otherwise an o00O0O0
            // proxy wraps the remote binder, so calls travel as transactions.
            IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.cast.remote_display.ICastRemoteDisplayService");
            if (iInterface instanceof o00O0O0) {
                serviceProxy = (o00O0O0) iInterface;
            } else {
                serviceProxy = new o00O0O0(iBinder);
            }
        }
        return serviceProxy;
    }

    @Override
    protected final String OooOoo() {
        return "com.google.android.gms.cast.remote_display.ICastRemoteDisplayService";
    }

    @Override
    protected final String OooOooO() {
        return "com.google.android.gms.cast.remote_display.service.START";
    }
}
