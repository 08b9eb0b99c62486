package app.flags.service;

import app.flags.ipc.FlagProxyBase;

import android.os.IBinder;

/**
 * Client-side wrapper for a remote FlagProvider binder, created by FlagProviderStub.asInterface.
 */
public final class FlagProviderProxy extends FlagProxyBase implements FlagProvider {

    FlagProviderProxy(IBinder remote) {
        super(remote, "com.google.android.gms.flags.IFlagProvider");
    }
}
