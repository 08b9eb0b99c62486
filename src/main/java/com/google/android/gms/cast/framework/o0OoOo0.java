/*
 * Callback for connection events. o000O0Oo, whose failure logs name this interface, calls OooOo0o,
 * o0ooOOo and OooO on it and catches any RemoteException they throw.
 */
package com.google.android.gms.cast.framework;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.common.ConnectionResult;

public interface o0OoOo0 extends IInterface {
    void o0000O0(ApplicationMetadata applicationMetadata, @Nullable String str, String str2, boolean z) throws RemoteException;

    /**
     * o000O0Oo passes null here in the call it logs as onConnected.
     */
    void OooOo0o(@Nullable Bundle bundle) throws RemoteException;

    void o0ooOOo(ConnectionResult connectionResult) throws RemoteException;

    void OooO(int i) throws RemoteException;

    void OooOO0(int i) throws RemoteException;

    void o0000O(boolean z, int i) throws RemoteException;
}
