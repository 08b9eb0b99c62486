/*
 * A deprecated remote-display client that binds to a service found by a fixed interface descriptor
 * and start action. It stores the device, extra bundle and callbacks it is given. When the service
 * binder arrives, it is turned into an o00O0O0 proxy. disconnect makes one remote call on that
 * proxy before handing control to the superclass.
 */
package com.google.android.gms.internal.cast;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.internal.Logger;

@Deprecated
public final class CastRemoteDisplayClient2 extends com.google.android.gms.common.internal.OooOO0 implements IBinder.DeathRecipient {

    private static final Logger logger = new Logger("CastRemoteDisplayClientImpl");
    private final com.google.android.gms.cast.OooO0OO_2.OooO0O0_2 callbacks;
    private final CastDevice castDevice;
    private final Bundle extraBundle;

    public CastRemoteDisplayClient2(Context context, Looper looper, com.google.android.gms.common.internal.OooO clientSettings, CastDevice castDevice, Bundle extraBundle, com.google.android.gms.cast.OooO0OO_2.OooO0O0_2 callbacks, com.google.android.gms.common.api.OooO0o.OooO00o connectedListener, com.google.android.gms.common.api.OooO0o.OooO0O0_2 connectionFailedListener) {
        super(context, looper, 83, clientSettings, connectedListener, connectionFailedListener);
        logger.OooO00o("instance created");
        this.callbacks = callbacks;
        this.castDevice = castDevice;
        this.extraBundle = extraBundle;
    }

    @Override
    public final int OooOO0() {
        return 12451000;
    }

    @Override
    public final IInterface OooOOOo(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.cast.remote_display.ICastRemoteDisplayService");
        return queryLocalInterface instanceof o00O0O0 ? (o00O0O0) queryLocalInterface : new o00O0O0(iBinder);
    }

    @Override
    protected final String OooOoo() {
        return "com.google.android.gms.cast.remote_display.ICastRemoteDisplayService";
    }

    @Override
    protected final String OooOooO() {
        return "com.google.android.gms.cast.remote_display.service.START";
    }

    @Override
    public final void binderDied() {
    }

    @Override
    public final void disconnect() {
        logger.OooO00o("disconnect");
        try {
            ((o00O0O0) OooOoo0()).o0000o0();
        } catch (RemoteException | IllegalStateException unused) {
        } finally {
            super.disconnect();
        }
    }
}
