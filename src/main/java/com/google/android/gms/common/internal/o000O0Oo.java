/*
 * Receives binder callbacks for one remote-service request and forwards the first post-init result
 * to the held OooO0o client, tagged with the int given at construction. The client reference is
 * dropped after that forward, so it serves a single completion. The connection-info variant first
 * hands the info to OooO0o.OoooOoO and then reuses the plain path.
 */
package com.google.android.gms.common.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.BinderThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class o000O0Oo extends o0000OO0 {

    @Nullable
    private OooO0o OooO00o;

    private final int OooO0O0;

    public o000O0Oo(@NonNull OooO0o baseGmsClient, int i) {
        OooO00o = baseGmsClient;
        OooO0O0 = i;
    }

    @Override // com.google.android.gms.common.internal.o0000OO0
    @BinderThread
    public final void OoooOoO(int i, @Nullable Bundle bundle) {
        // Only logged, with a fresh Exception supplying a stack trace; the int and Bundle are
        // discarded.
        Log.wtf("GmsClient", "received deprecated onAccountValidationComplete callback, ignoring", new Exception());
    }

    @Override // com.google.android.gms.common.internal.o0000OO0
    @BinderThread
    public final void o00oO0O(int i, @NonNull IBinder iBinder, @Nullable Bundle bundle) {
        OooO0o baseGmsClient = OooO00o;
        o000oOoO.OooOO0(baseGmsClient, "onPostInitComplete can be called only once per call to getRemoteService");
        baseGmsClient.Oooo0o0(i, iBinder, bundle, OooO0O0);
        // Clearing the reference means a repeat call hands null to o000oOoO.OooOO0 together with
        // the once-only message.
        OooO00o = null;
    }

    @Override // com.google.android.gms.common.internal.o0000OO0
    @BinderThread
    public final void o0ooOO0(int i, @NonNull IBinder iBinder, @NonNull zzj connectionInfo) {
        OooO0o baseGmsClient = OooO00o;
        o000oOoO.OooOO0(baseGmsClient, "onPostInitCompleteWithConnectionInfo can be called only once per call togetRemoteService");
        o000oOoO.OooO(connectionInfo);
        OooO0o.OoooOoO(baseGmsClient, connectionInfo);
        o00oO0O(i, iBinder, connectionInfo.OooOO0O);
    }
}
