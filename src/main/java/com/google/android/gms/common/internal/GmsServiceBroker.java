/*
 * Single remote entry point: getService takes a request and replies through the supplied
 * GmsCallbacks.
 */
package com.google.android.gms.common.internal;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface GmsServiceBroker extends IInterface {

  public void getService(@NonNull GmsCallbacks gmsCallbacks, @Nullable GetServiceRequest getServiceRequest) throws RemoteException;
}
