/*
 * Keeps one analytics session for the current cast application on the main thread, builds events
 * from it through eventFactory and passes them to analyticsSink along with an integer code.
 * Package-level static helpers take an instance and read or change its private fields. The
 * listener returned by getSessionListener is built with this instance. ensureAnalyticsSession
 * makes a session on demand. restoreSession tries the in-memory session first, then one read from
 * SharedPreferences, and keeps either only when both its application id and its receiver session
 * id match. After startTimeout, an event goes out every five minutes until the timer is cancelled.
 */
package com.google.android.gms.internal.cast;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.internal.Logger;
import com.google.android.gms.common.internal.Preconditions;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;
import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;
import org.checkerframework.dataflow.qual.Pure;

/**
 * Cast application analytics.
 */
@MainThread
public final class ApplicationAnalytics {

    private static final Logger logger = new Logger("ApplicationAnalytics");

    private final SharedPreferences sharedPreferences;
    private final o00Oo00 analyticsSink;
    private final u eventFactory;
    private final o0OO sessionListener;
    private final Handler handler;
    private final Runnable timeoutRunnable;
    @Nullable
    private ApplicationAnalyticsSession analyticsSession;
    @Nullable
    private CastSession castSession;
    /**
     * Remembered here so that each newly created session starts with the current visibility, not
     * only the live one.
     */
    private boolean isAppBackgrounded;
    private boolean isOutputSwitcherEnabled;

    public ApplicationAnalytics(SharedPreferences sharedPreferences, o00Oo00 analyticsSink, Bundle deviceContext, String hostPackageName) {
        this.sharedPreferences = sharedPreferences;
        this.analyticsSink = analyticsSink;
        eventFactory = new u(deviceContext, hostPackageName);
        sessionListener = new o0OO(this);
        // Bound to the main looper, so timeoutRunnable runs on the main thread, as @MainThread on
        // this class expects.
        handler = new o00O0OO(Looper.getMainLooper());
        // Each run posts itself again through scheduleTimeout, so once started it repeats every
        // five minutes until handler callbacks for it are removed.
        timeoutRunnable = () -> {
            if (analyticsSession != null) {
                l0 event = eventFactory.OooO00o(analyticsSession);
                analyticsSink.OooO0Oo(event, 223);
            }
            // Rescheduled even when no session exists, so the periodic loop keeps going and
            // resumes reporting once a session appears.
            scheduleTimeout();
        };
    }

    static void setCastSession(ApplicationAnalytics analytics, CastSession castSession) {
        analytics.castSession = castSession;
    }

    static SharedPreferences getSharedPreferences(ApplicationAnalytics analytics) {
        return analytics.sharedPreferences;
    }

    static o00Oo00 getAnalyticsSink(ApplicationAnalytics analytics) {
        return analytics.analyticsSink;
    }

    static ApplicationAnalyticsSession getAnalyticsSession(ApplicationAnalytics analytics) {
        return analytics.analyticsSession;
    }

    static Logger getLogger() {
        return logger;
    }

    static u getEventFactory(ApplicationAnalytics analytics) {
        return analytics.eventFactory;
    }

    static void clearAnalyticsSession(ApplicationAnalytics analytics, ApplicationAnalyticsSession session) {
        analytics.analyticsSession = null;
    }

    static void setOutputSwitcherEnabled(ApplicationAnalytics analytics, boolean enabled) {
        analytics.isOutputSwitcherEnabled = enabled;
    }

    static void stopTimeout(ApplicationAnalytics analytics) {
        analytics.cancelTimeout();
    }

    static void prepareSession(ApplicationAnalytics analytics) {
        analytics.ensureAnalyticsSession();
    }

    /**
     * Makes sure a session exists, reports the end event with the given error under code 228, and
     * stops the periodic timer. The session survives only when the output switcher is enabled, so
     * a later call can reuse it.
     */
    static void logSessionEnded(ApplicationAnalytics analytics, int error) {
        logger.OooO00o("log session ended with error = %d", error);
        analytics.ensureAnalyticsSession();
        l0 event = analytics.eventFactory.OooO0o0(analytics.analyticsSession, error);
        analytics.analyticsSink.OooO0Oo(event, 228);
        analytics.cancelTimeout();
        if (!analytics.isOutputSwitcherEnabled) {
            analytics.analyticsSession = null;
        }
    }

    static void startNewSession(ApplicationAnalytics analytics) {
        analytics.createAnalyticsSession();
    }

    /**
     * Reuses the current session or the one stored in preferences when it matches the receiver
     * session, otherwise creates a new one.
     */
    static void restoreSession(ApplicationAnalytics analytics, SharedPreferences sharedPreferences, String receiverSessionId) {
        // The in-memory session wins when its application id and receiver session id both match,
        // and the preferences are not read at all.
        if (analytics.isSessionMatchingReceiver(receiverSessionId)) {
            logger.OooO00o("Use the existing ApplicationAnalyticsSession if it is available and valid.");
            Preconditions.checkNotNull(analytics.analyticsSession);
            return;
        }
        // fromPreferences returns null when the preferences are null or any required key is
        // missing. The match check below then fails, and a new session is created.
        analytics.analyticsSession = ApplicationAnalyticsSession.fromPreferences(sharedPreferences);
        if (analytics.isSessionMatchingReceiver(receiverSessionId)) {
            logger.OooO00o("Use the restored ApplicationAnalyticsSession if it is valid.");
            Preconditions.checkNotNull(analytics.analyticsSession);
            // Moves the shared counter past the restored id so later new sessions do not reuse it.
            // Example: a restored id of 500 sets the counter to 501, so the next newSession gets
            // id 501 and leaves the counter at 502.
            ApplicationAnalyticsSession.sessionIdCounter = analytics.analyticsSession.analyticsSessionId + 1L;
            return;
        }
        logger.OooO00o("The restored ApplicationAnalyticsSession is not valid, create a new one.");
        // Unlike createAnalyticsSession, this records the receiver session id so a later restore
        // can match it, but it sets no device info or start type.
        analytics.analyticsSession = ApplicationAnalyticsSession.newSession(analytics.isAppBackgrounded);
        Preconditions.checkNotNull(analytics.analyticsSession).isOutputSwitcherEnabled = analytics.castSession != null && analytics.castSession.OooOoo();
        Preconditions.checkNotNull(analytics.analyticsSession).applicationId = getApplicationId();
        Preconditions.checkNotNull(analytics.analyticsSession).receiverSessionId = receiverSessionId;
    }

    static void saveSession(ApplicationAnalytics analytics) {
        // Requires a current session, because it is dereferenced directly.
        analytics.analyticsSession.saveToPreferences(analytics.sharedPreferences);
    }

    static void updateAppVisibility(ApplicationAnalytics analytics, boolean isAppBackgrounded) {
        logger.OooO00o("update app visibility to %s", !isAppBackgrounded ? "foreground" : "background");
        // Stored on the instance for sessions created later and also copied into the live session,
        // if there is one.
        analytics.isAppBackgrounded = isAppBackgrounded;
        ApplicationAnalyticsSession session = analytics.analyticsSession;
        if (session != null) {
            session.isAppBackgrounded = isAppBackgrounded;
        }
    }

    static void startTimeout(ApplicationAnalytics analytics) {
        analytics.scheduleTimeout();
    }

    public final o0OO getSessionListener() {
        return sessionListener;
    }

    /**
     * Copies three device fields into the live session. It does nothing when there is no session.
     */
    private final void updateDeviceInfo(CastDevice castDevice) {
        if (analyticsSession == null) {
            return;
        }
        analyticsSession.receiverMetricsId = castDevice.Oooo00o();
        analyticsSession.deviceCapabilities = castDevice.Oooo000();
        analyticsSession.deviceModelName = castDevice.OooOo0o();
    }

    @EnsuresNonNull("analyticsSession")
    private final void ensureAnalyticsSession() {
        if (!isSessionMatchingApplication()) {
            logger.OooO0o("The analyticsSession should not be null for logging. Create a dummy one.");
            createAnalyticsSession();
        } else {
            CastDevice castDevice = castSession != null ? castSession.getCastDevice() : null;
            if (castDevice != null && !TextUtils.equals(analyticsSession.receiverMetricsId, castDevice.Oooo00o())) {
                updateDeviceInfo(castDevice);
            }
            Preconditions.checkNotNull(analyticsSession);
        }
    }

    private final void cancelTimeout() {
        // Drops any pending post of the timeout runnable. If nothing is pending, the handler is
        // left unchanged.
        handler.removeCallbacks(timeoutRunnable);
    }

    @EnsuresNonNull("analyticsSession")
    private final void createAnalyticsSession() {
        logger.OooO00o("Create a new ApplicationAnalyticsSession based on CastSession");
        analyticsSession = ApplicationAnalyticsSession.newSession(isAppBackgrounded);
        Preconditions.checkNotNull(analyticsSession).isOutputSwitcherEnabled = castSession != null && castSession.OooOoo();
        Preconditions.checkNotNull(analyticsSession).applicationId = getApplicationId();
        CastDevice castDevice = castSession == null ? null : castSession.getCastDevice();
        if (castDevice != null) {
            updateDeviceInfo(castDevice);
        }

        ApplicationAnalyticsSession session1 = Preconditions.checkNotNull(analyticsSession);
        Session session = castSession;
        session1.sessionStartType = session != null ? session.OooOOO() : 0;
        Preconditions.checkNotNull(analyticsSession);
    }

    private final void scheduleTimeout() {
        // The delay is 5 × 60,000 = 300,000 ms, and each call adds one post of the runnable.
        Preconditions.checkNotNull(handler).postDelayed(Preconditions.checkNotNull(timeoutRunnable), 5 * DateUtils.MINUTE_IN_MILLIS);
    }

    private final boolean isSessionMatchingReceiver(String receiverSessionId) {
        // Both receiver session ids must be non-null and equal, so a null argument never matches.
        if (!isSessionMatchingApplication()) {
            return false;
        }
        Preconditions.checkNotNull(analyticsSession);
        if (receiverSessionId != null && analyticsSession.receiverSessionId != null && TextUtils.equals(analyticsSession.receiverSessionId, receiverSessionId)) {
            return true;
        }
        logger.OooO00o("The analytics session doesn't match the receiver session ID %s.", receiverSessionId);
        return false;
    }

    @EnsuresNonNullIf(expression = "analyticsSession", result = true)
    private final boolean isSessionMatchingApplication() {
        if (analyticsSession == null) {
            logger.OooO00o("The analytics session is null when matching with application ID.");
            return false;
        }
        String applicationId = getApplicationId();
        if (applicationId == null || analyticsSession.applicationId == null || !TextUtils.equals(analyticsSession.applicationId, applicationId)) {
            logger.OooO00o("The analytics session doesn't match the application ID %s", applicationId);
            return false;
        }
        Preconditions.checkNotNull(analyticsSession);
        return true;
    }

    @Pure
    private static String getApplicationId() {
        // Preconditions.checkNotNull throws if the first lookup in this chain returns null.
        return Preconditions.checkNotNull(com.google.android.gms.cast.framework.OooO0O0_2.OooO0Oo()).OooO00o().OooOOoo();
    }
}
