/*
 * Records telemetry for one API call when its task completes. Factory OooO0O0 returns null unless
 * the manager, the root configuration and, where it applies, the client's connection configuration
 * all permit it. It captures start times only when sending is allowed. OooO00o repeats those
 * checks on completion and maps the task outcome to an apiStatus and status code. It then hands
 * the manager a MethodInvocation together with version, delay and cache-size values.
 */
package com.google.android.gms.common.api.internal;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;

final class o0000OO0<T> implements com.google.android.gms.tasks.OooO00o<T> {
    private final OooOO0O OooO00o_4;
    private final int OooO0O0;
    private final OooO0O0_2<?> OooO0OO;
    /**
     * Wall-clock start in milliseconds, or 0 when timing was not captured; OooO00o treats any
     * value above 0 as permission to send timings.
     */
    private final long OooO0Oo;
    /**
     * SystemClock.elapsedRealtime at start, used only to compute latency.
     */
    private final long OooO0o0;

    o0000OO0(OooOO0O manager, int clientId, OooO0O0_2<?> apiKey, long startTime, long elapsedStart, @Nullable String packageName, @Nullable String callingTag) {
        this.OooO00o_4 = manager;
        this.OooO0O0 = clientId;
        this.OooO0OO = apiKey;
        this.OooO0Oo = startTime;
        this.OooO0o0 = elapsedStart;
    }

    @Nullable
    static <T> o0000OO0<T> OooO0O0(OooOO0O manager, int clientId, OooO0O0_2<?> apiKey) {
        // When the manager reports OooO0oO false, no listener is created and the call is not
        // tracked.
        if (!manager.OooO0oO()) {
            return null;
        }
        RootTelemetryConfiguration configuration = com.google.android.gms.common.internal.o0OoOo0.OooO0O0().OooO00o();
        // With no root configuration, sending defaults to true and only the manager check applies.
        boolean sendTelemetry = true;
        if (configuration != null) {
            if (!configuration.OooOOOO()) {
                return null;
            }
            sendTelemetry = configuration.OooOOoo();
            o0000Ooo<?> apiConnectionManager = manager.OooOo(apiKey);
            if (apiConnectionManager != null) {
                // When a manager exists for the key but its client is not an OooO0o, nothing is
                // tracked.
                if (!(apiConnectionManager.OooOo00() instanceof com.google.android.gms.common.internal.OooO0o)) {
                    return null;
                }
                com.google.android.gms.common.internal.OooO0o<?> baseGmsClient = (com.google.android.gms.common.internal.OooO0o<?>) apiConnectionManager.OooOo00();
                // The connection-level configuration is only consulted when Oooo00o is true and
                // OooO0Oo is false; a rejection there cancels tracking.
                if (baseGmsClient.Oooo00o() && !baseGmsClient.OooO0Oo()) {
                    ConnectionTelemetryConfiguration telemetryConfiguration = OooO0OO(apiConnectionManager, baseGmsClient, clientId);
                    if (telemetryConfiguration == null) {
                        return null;
                    }
                    // Oooo00O runs only after a connection configuration was accepted, before the
                    // listener is built.
                    apiConnectionManager.Oooo00O();
                    sendTelemetry = telemetryConfiguration.OooOo00();
                }
            }
        }
        // When sending is off both timestamps are 0, so OooO00o later sees OooO0Oo not above 0 and
        // records no timing.
        return new o0000OO0<>(manager, clientId, apiKey, sendTelemetry ? System.currentTimeMillis() : 0L, sendTelemetry ? SystemClock.elapsedRealtime() : 0L, null, null);
    }

    @Nullable
    private static ConnectionTelemetryConfiguration OooO0OO(o0000Ooo<?> apiConnectionManager, com.google.android.gms.common.internal.OooO0o<?> baseGmsClient, int clientId) {
        ConnectionTelemetryConfiguration configuration = baseGmsClient.Oooo000();
        if (configuration == null || !configuration.OooOOoo()) {
            return null;
        }
        int[] allowlist = configuration.OooOOO0();
        // The first array, when present, decides alone: OooO00o on it must be true. The second
        // array is checked only when the first is absent, and a true result there rejects.
        if (allowlist == null) {
            int[] blocklist = configuration.OooOOOO();
            if (blocklist != null && com.google.android.gms.common.util.OooO00o.OooO00o(blocklist, clientId)) {
                return null;
            }
        } else if (!com.google.android.gms.common.util.OooO00o.OooO00o(allowlist, clientId)) {
            return null;
        }
        if (apiConnectionManager.OooOOOo() < configuration.OooOO0o()) {
            return configuration;
        }
        return null;
    }

    @Override
    @WorkerThread
    public final void OooO00o(@NonNull com.google.android.gms.tasks.OooO0o<T> task) {
        int clientVersion;
        int apiStatus;
        int statusCode;
        long nowMillis;
        long startTime;
        int latencyMillis;

        // Checks are repeated at completion because the manager and configuration state may differ
        // from when the call started.
        if (!OooO00o_4.OooO0oO()) {
            return;
        }
        RootTelemetryConfiguration configuration = com.google.android.gms.common.internal.o0OoOo0.OooO0O0().OooO00o();
        if (configuration != null && !configuration.OooOOOO()) {
            return;
        }
        o0000Ooo<?> apiConnectionManager = OooO00o_4.OooOo(OooO0OO);
        // Without a manager for the key or an OooO0o client, no invocation is recorded.
        if (apiConnectionManager != null && (apiConnectionManager.OooOo00() instanceof com.google.android.gms.common.internal.OooO0o)) {
            com.google.android.gms.common.internal.OooO0o<?> baseGmsClient = (com.google.android.gms.common.internal.OooO0o<?>) apiConnectionManager.OooOo00();
            // True only if the factory captured a start time, which it does only when sending was
            // allowed.
            boolean isPossiblyAuthorized = this.OooO0Oo > 0;
            int gCoreServiceId = baseGmsClient.OooOo0o();
            // Defaults used when no root telemetry configuration is available.
            int cacheSize = 100;
            int connectedDelayMillis = 5000;
            boolean shouldSendTelemetry = isPossiblyAuthorized;
            if (configuration != null) {
                // Root configuration can only narrow the start-time condition, and it replaces all
                // defaults except cacheSize, which the connection configuration may override
                // below.
                shouldSendTelemetry = isPossiblyAuthorized & configuration.OooOOoo();
                connectedDelayMillis = configuration.OooOO0o();
                cacheSize = configuration.OooOOO0();
                clientVersion = configuration.OooOo00();
                // The same connection-config gate as the factory. A rejection now records nothing,
                // and an acceptance still requires a captured start time.
                if (baseGmsClient.Oooo00o() && !baseGmsClient.OooO0Oo()) {
                    ConnectionTelemetryConfiguration telemetryConfiguration = OooO0OO(apiConnectionManager, baseGmsClient, this.OooO0O0);
                    if (telemetryConfiguration == null) {
                        return;
                    }
                    shouldSendTelemetry = telemetryConfiguration.OooOo00() && this.OooO0Oo > 0;
                    cacheSize = telemetryConfiguration.OooOO0o();
                }
            } else {
                clientVersion = 0;
            }
            // OooO yields codes 0 and 0, and OooO0oO yields apiStatus 100 with statusCode -1. An
            // ApiException supplies its own status and connection result code, or -1 without a
            // result; any other exception gives 101 and -1.
            if (task.OooO()) {
                apiStatus = 0;
                statusCode = 0;
            } else if (task.OooO0oO()) {
                statusCode = -1;
                apiStatus = 100;
            } else {
                Exception exception = task.OooO0o0();
                if (exception instanceof ApiException) {
                    Status apiStatusFromException = ((ApiException) exception).getStatus();
                    apiStatus = apiStatusFromException.OooOOOO();
                    ConnectionResult result = apiStatusFromException.OooOO0o();
                    statusCode = result == null ? -1 : result.OooOO0o();
                } else {
                    apiStatus = 101;
                    statusCode = -1;
                }
            }
            if (shouldSendTelemetry) {
                startTime = this.OooO0Oo;
                nowMillis = System.currentTimeMillis();
                // elapsedRealtime is monotonic, so latency is unaffected by wall-clock changes; a
                // start of 1000 and a now of 1350 give 350 ms.
                latencyMillis = (int) (SystemClock.elapsedRealtime() - this.OooO0o0);
            } else {
                // Without permission, the times are zeroed and latency is -1 as a marker.
                startTime = 0;
                nowMillis = 0;
                latencyMillis = -1;
            }
            // The invocation carries clientId, both codes, times, the client's OooOo0o service id
            // and latency; clientVersion is 0 when there is no root configuration.
            this.OooO00o_4.Oooo0(new MethodInvocation(this.OooO0O0, apiStatus, statusCode, startTime, nowMillis, null, null, gCoreServiceId, latencyMillis), clientVersion, connectedDelayMillis, cacheSize);
        }
    }
}
