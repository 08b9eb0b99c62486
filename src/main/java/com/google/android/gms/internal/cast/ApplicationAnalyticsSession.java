/*
 * Holds the fields reported for one analytics session and saves them to and loads them from
 * SharedPreferences under fixed keys. A process-wide static counter supplies session ids. It
 * starts at the wall-clock time in milliseconds when the class is initialised, and newSession
 * advances it.
 */
package com.google.android.gms.internal.cast;

import android.content.SharedPreferences;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.google.android.gms.cast.internal.Logger;

/**
 * Class to store all Cast analytics events details and fields to be reported in a session.
 */
@MainThread
public final class ApplicationAnalyticsSession {

    private static final Logger logger = new Logger("ApplicationAnalyticsSession");

    /**
     * Public so that a restored session can push it past its own id.
     */
    public static long sessionIdCounter = System.currentTimeMillis();

    /**
     * Read from the counter at construction. newSession increments the counter afterwards, while
     * fromPreferences overwrites this value without touching the counter.
     */
    public long analyticsSessionId = sessionIdCounter;

    /**
     * Starts at 1 for a new session. A restored session takes the stored value instead.
     */
    public int eventSequenceNumber = 1;

    @Nullable
    public String receiverMetricsId;

    public String applicationId;

    public String receiverSessionId;

    public int deviceCapabilities;

    public String deviceModelName;

    public boolean isAppBackgrounded;

    public boolean isOutputSwitcherEnabled;

    public int sessionStartType;

    /**
     * Private; instances come only from newSession or fromPreferences.
     */
    private ApplicationAnalyticsSession(boolean isAppBackgrounded) {
        super();
        this.isAppBackgrounded = isAppBackgrounded;
    }

    /**
     * Creates a new session and advances the session id counter.
     */
    public static ApplicationAnalyticsSession newSession(boolean isAppBackgrounded) {
        // Example: with the counter at 1000, this session gets id 1000 and the counter becomes
        // 1001.
        ApplicationAnalyticsSession session = new ApplicationAnalyticsSession(isAppBackgrounded);
        sessionIdCounter += 1;
        return session;
    }

    /**
     * Build a new ApplicationAnalyticsSession from SharedPreferences
     */
    @Nullable
    public static ApplicationAnalyticsSession fromPreferences(@Nullable SharedPreferences sharedPreferences) {
        if (sharedPreferences == null) {
            return null;
        }
        boolean isAppBackgrounded = sharedPreferences.getBoolean("is_app_backgrounded", false);
        ApplicationAnalyticsSession session = new ApplicationAnalyticsSession(isAppBackgrounded);
        session.isOutputSwitcherEnabled = sharedPreferences.getBoolean("is_output_switcher_enabled", false);
        // Five keys are required: application_id, receiver_metrics_id, analytics_session_id,
        // event_sequence_number and receiver_session_id. If any is absent the result is null,
        // while the remaining fields fall back to their defaults.
        if (!sharedPreferences.contains("application_id")) {
            return null;
        }
        session.applicationId = sharedPreferences.getString("application_id", "");
        if (!sharedPreferences.contains("receiver_metrics_id")) {
            return null;
        }
        session.receiverMetricsId = sharedPreferences.getString("receiver_metrics_id", "");
        if (!sharedPreferences.contains("analytics_session_id")) {
            return null;
        }
        session.analyticsSessionId = sharedPreferences.getLong("analytics_session_id", 0L);
        if (!sharedPreferences.contains("event_sequence_number")) {
            return null;
        }
        session.eventSequenceNumber = sharedPreferences.getInt("event_sequence_number", 0);
        if (!sharedPreferences.contains("receiver_session_id")) {
            return null;
        }
        session.receiverSessionId = sharedPreferences.getString("receiver_session_id", "");
        session.deviceCapabilities = sharedPreferences.getInt("device_capabilities", 0);
        session.deviceModelName = sharedPreferences.getString("device_model_name", "");
        session.sessionStartType = sharedPreferences.getInt("analytics_session_start_type", 0);
        return session;
    }

    /**
     * Write the ApplicationAnalyticsSession to SharedPreferences.
     */
    public final void saveToPreferences(@Nullable SharedPreferences sharedPreferences) {
        if (sharedPreferences == null) {
            return;
        }
        logger.OooO00o("Save the ApplicationAnalyticsSession to SharedPreferences %s", sharedPreferences);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // Writes every field that fromPreferences reads. In SharedPreferences, putString with a
        // null value removes the key, so a session saved with any required string null will not be
        // restored.
        edit.putString("application_id", applicationId);
        edit.putString("receiver_metrics_id", receiverMetricsId);
        edit.putLong("analytics_session_id", analyticsSessionId);
        edit.putInt("event_sequence_number", eventSequenceNumber);
        edit.putString("receiver_session_id", receiverSessionId);
        edit.putInt("device_capabilities", deviceCapabilities);
        edit.putString("device_model_name", deviceModelName);
        edit.putInt("analytics_session_start_type", sessionStartType);
        edit.putBoolean("is_app_backgrounded", isAppBackgrounded);
        edit.putBoolean("is_output_switcher_enabled", isOutputSwitcherEnabled);
        // apply updates the in-memory preferences at once and writes to disk in the background,
        // without reporting failure.
        edit.apply();
    }

}
