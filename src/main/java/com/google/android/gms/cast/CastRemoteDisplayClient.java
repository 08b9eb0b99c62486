/*
 * A GoogleApi client with no options that ends a remote display session and holds the
 * VirtualDisplay used for it. stopRemoteDisplay submits a TaskApiCall whose work is supplied by
 * o00OO00O, built with this client. The static helpers give other code in the package the client's
 * logger and a way to release its display. The only mutable state is the nullable display field,
 * which the release helper clears.
 */
package com.google.android.gms.cast;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.display.VirtualDisplay;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.cast.internal.Logger;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;

/**
 * Client for remote display sessions on a Cast device.
 */
@Deprecated
@TargetApi(19)  public class CastRemoteDisplayClient extends
        GoogleApi<Api.ApiOptions.NoOptions> {

    private static final Api.AbstractClientBuilder OooOO0O = new OooOOO();

    private static final Api<Api.ApiOptions.NoOptions> OooOO0o =
            new Api<Api.ApiOptions.NoOptions>(
                    "CastRemoteDisplay.API", OooOO0O, com.google.android.gms.cast.internal.OooOo00.OooO0Oo);

    private final Logger OooOOO0 = new Logger("CastRemoteDisplay");

    @Nullable
    private VirtualDisplay OooOOO;

    CastRemoteDisplayClient(@NonNull Context context) {
        super(context, OooOO0o, Api.ApiOptions.NO_OPTIONS,
                GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    static Logger OooOoo(CastRemoteDisplayClient client) {
        return client.OooOOO0;
    }

    /**
     * Logs the display id only when the VirtualDisplay still has a Display, then releases it and
     * sets the field to null, so a repeated call finds null and does nothing.
     */
    static void OooOooO(CastRemoteDisplayClient client) {
        VirtualDisplay display = client.OooOOO;
        if (display != null) {

            if (display.getDisplay() != null) {
                client.OooOOO0.OooO00o(
                        "releasing virtual display: " + client.OooOOO.getDisplay().getDisplayId());
            }

            if (client.OooOOO != null) {
                client.OooOOO.release();
                client.OooOOO = null;
            }
        }
    }

    /**
     * Stops the remote display session.
     *
     * @return A {@link Task} to track the completion of this operation.
     */
    @NonNull public Task<Void> stopRemoteDisplay() {
        // Method key 8402 tags this call on the TaskApiCall.
        return this.OooOOo(
                TaskApiCall.builder()
                        .setMethodKey(8402)
                        .run(new o00OO00O(this))
                        .build());
    }
}
