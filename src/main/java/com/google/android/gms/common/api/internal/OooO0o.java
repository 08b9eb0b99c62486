/*
 * An abstract pending result that runs one call against a client of type A and turns any
 * RemoteException into a failed Status result. Subclasses supply the call in OooOOOo. OooOOo runs
 * it, and on a remote failure OooOo00 builds the failed result, sets it, then runs the OooOOo0
 * hook.
 */
package com.google.android.gms.common.api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.o000oOoO;

public abstract class OooO0o<R extends com.google.android.gms.common.api.OooOOO, A extends com.google.android.gms.common.api.OooO00o.OooO0O0_2> extends BasePendingResult<R> implements OooO<R> {

    private final com.google.android.gms.common.api.OooO00o.OooO0OO_2<A> OooOOo;
    @Nullable
    private final com.google.android.gms.common.api.OooO00o<?> OooOOoo;

    protected OooO0o(@NonNull com.google.android.gms.common.api.OooO00o<?> API, @NonNull com.google.android.gms.common.api.OooO0o apiClient) {
        super(o000oOoO.OooOO0(apiClient, "GoogleApiClient must not be null"));
        o000oOoO.OooOO0(API, "Api must not be null");
        // The key taken from the API is cast unchecked to the client type A; a mismatch would only
        // surface later as a ClassCastException.
        this.OooOOo = (com.google.android.gms.common.api.OooO00o.OooO0OO_2<A>) API.OooO0O0();
        this.OooOOoo = API;
    }

    private void OooOOoo(@NonNull RemoteException exception) {
        // Status code 8 carries the exception's localized message, which may be null.
        OooOo00(new Status(8, exception.getLocalizedMessage(), null));
    }

    protected abstract void OooOOOo(@NonNull A client) throws RemoteException;

    public final void OooOOo(@NonNull A apiClient) throws DeadObjectException {
        try {
            OooOOOo(apiClient);
        } catch (DeadObjectException e) {
            // A dead binder fails this result and is then rethrown so the caller learns the
            // connection is gone; any other RemoteException only fails the result.
            OooOOoo(e);
            throw e;
        } catch (RemoteException e) {
            OooOOoo(e);
        }
    }

    protected void OooOOo0(@NonNull R result) {}

    public final void OooOo00(@NonNull Status status) {
        // Precondition: the status must not be a success, since a failed result is built from it.
        o000oOoO.OooO0O0(!status.OooOo0o(), "Failed result must not be success");
        R onFailure = OooO0o(status);
        OooO00o(onFailure);
        OooOOo0(onFailure);
    }
}
