package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

/**
 * Client for the sign-in service. At construction it fixes the GoogleSignInOptions that every call
 * will send. It also names the service's descriptor and start action, and turns the service binder
 * into an o00Ooo proxy. The operation classes in this package cast their client to this type and
 * pass Ooooooo() along with each request.
 */
public final class OooOO0O extends com.google.android.gms.common.internal.OooOO0 {
    private final GoogleSignInOptions OoooO0O;

    public OooOO0O(Context context, Looper looper, com.google.android.gms.common.internal.OooO settings, @Nullable GoogleSignInOptions googleSignInOptions, com.google.android.gms.common.api.OooO0o.OooO00o callbacks, com.google.android.gms.common.api.OooO0o.OooO0O0_2 listener) {
        // The value 91 and the two listeners go unchanged to the superclass.
        super(context, looper, 91, settings, callbacks, listener);
        // Starts from the caller's options when they are given, otherwise from an empty builder.
        GoogleSignInOptions.OooO00o builder = googleSignInOptions != null ? new GoogleSignInOptions.OooO00o(googleSignInOptions) : new GoogleSignInOptions.OooO00o();
        builder.OooO0o0(com.google.android.gms.internal.auth_api.OooO0OO_2.OooO00o());
        // Each scope from the client settings is added to the options, so the service sees the
        // scopes granted at client level as well as those in the passed options.
        if (!settings.OooO0Oo().isEmpty()) {
            for (Scope scope : settings.OooO0Oo()) {
                builder.OooO0Oo(scope);
            }
        }
        // The options are built once here; later changes to the settings are not reflected.
        this.OoooO0O = builder.OooO00o();
    }

    @Override
    public final int OooOO0() {
        // Fixed constant that the superclass reads through this override.
        return 12451000;
    }

    @Override
    protected final IInterface OooOOOo(IBinder iBinder) {
        // A null binder yields no interface.
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.signin.internal.ISignInService");
        // An in-process implementation that is already an o00Ooo is reused as it is; anything else
        // is wrapped in a new o00Ooo proxy that sends calls over the binder.
        return localInterface instanceof o00Ooo ? (o00Ooo) localInterface : new o00Ooo(iBinder);
    }

    @Override
    protected final String OooOoo() {
        return "com.google.android.gms.auth.api.signin.internal.ISignInService";
    }

    @Override
    protected final String OooOooO() {
        return "com.google.android.gms.auth.api.signin.service.START";
    }

    public final GoogleSignInOptions Ooooooo() {
        return this.OoooO0O;
    }
}
