package com.google.android.gms.common.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.NonNull;

/**
    Callbacks the service broker uses to deliver the result of a service request.
*/

public interface GmsCallbacks extends IInterface{
    /**
     * In BaseGmsClient the callbacks object is created with the generation current when the
     * request was sent, so results of an abandoned attempt can be told apart.
     */
    void onPostInitComplete(int result, @NonNull IBinder service, @NonNull Bundle getSupportedServices);
    void onError(int error, @NonNull Bundle dataBundle);
    void onConnectionInfo(int status, IBinder server, ConnectionResponse serverAccessor);
}
