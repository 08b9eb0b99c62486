/*
 * Keeps a most-recent-first list of the app's live activities and a foreground/background flag,
 * both driven by the Application lifecycle callbacks this object registers in init. Created and
 * resumed activities move to the front of the list, destroyed ones are removed, and every
 * insertion or removal is passed on to the registered ActivityListener2 observers. Started and
 * stopped activities adjust startCount, which decides the background flag and the statusListener's
 * onUnlocked/onLocked calls, while configChangeCount keeps a configuration-change restart from
 * counting as a new start. Nothing is tracked until init is called, and release undoes it.
 */
package com.tg.virtualbox.activity.stack;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import app.home.lock.HomeDialogListener;

import com.zenlerix.activity.ActivityListener2;
import com.zenlerix.activity.TrackableActivity;
import com.tg.virtualbox.utils.ObserverList;

import java.util.LinkedList;

/**
 * Tracks the application's activities, most recent first, and whether the app is in the background.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ActivityStack implements Application.ActivityLifecycleCallbacks {

    /**
     * Tag for logging.
     */
    private static final String TAG = "ActivityStackImpl";

    /**
     * Singleton instance.
     */
    public static final ActivityStack instance = new ActivityStack();

    /**
     * The Application instance.
     */
    public static Application application;

    /**
     * The activities in the stack.
     */
    public final LinkedList<Activity> activities = new LinkedList<>();

    /**
     * Goes negative only while a configuration-change restart is in flight: a stop from a
     * configuration change takes it to -1, and the next counted start brings it back to 0 instead
     * of raising startCount.
     */
    public int configChangeCount = 0;
    public int startCount = 0;
    /**
     * Starts true, so the first resumed activity that is not excluded reports onUnlocked.
     */
    public boolean background = true;

    /**
     * Listeners for activity events.
     */
    public final ObserverList<ActivityListener2> activityListeners = new ObserverList<>();
    /**
     * Optional, may be null; it receives onUnlocked when the app leaves the background and
     * onLocked when it enters it.
     */
    public HomeDialogListener statusListener;

    /**
     * Seeds the list with activities that already exist, because callbacks registered now will not
     * replay their earlier creation; they are appended, so their order is the order ActivityUtils
     * reports.
     */
    private void initActivities(Application application) {
        activities.clear();
        if (application != null) {
            application.registerActivityLifecycleCallbacks(this);
            for (Activity activity : ActivityUtils.getRunningActivities()) {
                if (activity instanceof TrackableActivity) {
                    if (!((TrackableActivity) activity).isTrackable()) {
                        continue;
                    }
                }
                if (!activity.isFinishing()) {
                    activities.addLast(activity);
                }
            }
        }
        AppLog.info(TAG, "init activity stack, size=" + getActivityCount());
    }

    /**
     * Non-stackable activities are still listed by putTopActivity, but they do not affect
     * startCount, configChangeCount or the background flag.
     */
    private boolean isExcluded(Activity activity) {
        if (activity instanceof TrackableActivity) {
            if (!((TrackableActivity) activity).isStackable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removal of an activity that is not listed still notifies the listeners.
     */
    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
        dispatchActivityRemoved(activity);
    }

    /**
     * Returns a copy so callers can iterate without holding this object's lock while callbacks
     * change the list.
     */
    public synchronized LinkedList<Activity> getActivities() {
        return new LinkedList<Activity>(activities);
    }

    /**
     * Scans from most recent to oldest, so the first activity ActivityUtils reports as visible
     * wins; it returns null if the list is empty or none is visible.
     */
    public Activity getTopActivity() {
        LinkedList<Activity> activities = getActivities();
        for (Activity activity : activities) {
            if (ActivityUtils.isVisible(activity)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Init the ActivityStack.
     * <p>
     * Passing in the application instance that is already registered does nothing;
     * a different instance replaces the previous one.
     *
     * @param application the application instance.
     */
    public synchronized void init(@NonNull Application application) {
        if (application == null) {
            AppLog.error(TAG, "app is null.", null);
            return;
        }
        // On the first call this only stores the instance, and the list is then built by
        // initActivities.
        if (ActivityStack.application == null) {
            ActivityStack.application = application;
        } else {
            if (ActivityStack
                .application.equals(application)) {
                return;
            }
            // release sets application to null and unregisters the callbacks from the old instance
            // before the new one is stored and registered.
            release();
            ActivityStack.application = application;
        }
        initActivities(application);
    }

    public void dispatchActivityAdded(final Activity activity) {
        activityListeners.notifyAll(
            new ObserverList.Notifier<ActivityListener2>() {
                @Override
                public void onNotify(ActivityListener2 listener) {
                    if (listener != null) {
                        listener.onActivityAdded(activity);
                    }
                }
            });
    }

    public void dispatchActivityRemoved(final Activity activity) {
        activityListeners.notifyAll(
            new ObserverList.Notifier<ActivityListener2>() {
                @Override
                public void onNotify(ActivityListener2 listener) {
                    if (listener != null) {
                        listener.onActivityRemoved(activity);
                    }
                }
            });
    }

    /**
     * Activities reporting isTrackable() == false are never added; the guard comes first, so the
     * list and the listeners skip them.
     */
    public synchronized void putTopActivity(Activity a) {
        if (a instanceof TrackableActivity) {
            if (!((TrackableActivity) a).isTrackable()) {
                return;
            }
        }
        if (!activities.contains(a)) {
            activities.addFirst(a);
            AppLog.info(TAG, "putTopActivity " + a);
        } else {
            // getFirst cannot fail here because contains() just found the activity, so the list is
            // not empty. Re-resuming the activity already on top returns without notifying the
            // listeners.
            if (activities.getFirst().equals(a)) {
                return;
            } else {
                activities.remove(a);
                activities.addFirst(a);  //put to top of stack
                AppLog.info(TAG, "putTopActivity " + a);
            }
        }
        // Reached both for a new entry and for a move to the front, so listeners may see
        // onActivityAdded more than once for the same activity.
        dispatchActivityAdded(a);
    }

    /**
     * Get the count of activities on the stack.
     *
     * @return count of activities.
     */
    public int getActivityCount() {
        return activities.size();
    }

    /**
     * Un-init the activity stack.
     */
    public synchronized void release() {
        activities.clear();
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
            application = null;
            AppLog.info(TAG,
                "unInit");
        }
    }

    /**
     * Called when an activity is created.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        AppLog.info(TAG, "onActivityCreated " + activity);
        // onActivityResumed calls putTopActivity again for the same activity, and the repeat
        // returns early because the activity is already first.
        putTopActivity(activity);
    }

    /**
     * Called when an activity is destroyed.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        AppLog.info(TAG, "onActivityDestroyed, remove " + activity);
        removeActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    /**
     * Called when an activity is resumed.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        AppLog.info(TAG,
            "onActivityResumed " + activity + " mIsBackground=" + background);
        putTopActivity(activity);
        // The flag is cleared only on a resume, while onActivityStarted adds to the list only when
        // the app is already in the foreground.
        if (background) {
            if (isExcluded(activity)) {
                return;
            }

            background = false;
            if (statusListener != null) {
                statusListener.onUnlocked();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        AppLog.info(TAG, "onActivityStarted " + activity + " mIsBackground=" + background);

        if (isExcluded(activity)) {
            return;
        }

        if (!background) {
            putTopActivity(activity);
        }
        // a restart after a configuration change is not counted as a new start
        if (configChangeCount < 0) {
            // Example: A starts (startCount 1), then rotates: its stop makes configChangeCount -1
            // and the new instance's start returns it to 0, so startCount stays 1 and no onLocked
            // fires.
            configChangeCount++;
        } else {
            startCount++;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (isExcluded(activity)) {
            return;
        }
        // a stop caused by a configuration change does not send the app to the background
        if (activity.isChangingConfigurations()) {
            configChangeCount--;
        } else {
            startCount--;
            // Uses <= rather than == so a count pushed below zero by unmatched stops still reports
            // the background.
            if (startCount <= 0) {
                background = true;
                if (statusListener != null) {
                    statusListener.onLocked();
                }
            }
        }
    }

    public void setAppStatusChangedListener(HomeDialogListener listener) {
        this.statusListener = listener;
    }

    @Override
    public String toString() {
        // Works on a snapshot and prints hash codes rather than full activity strings.
        LinkedList<Activity> copy = getActivities();

        StringBuilder sb = new StringBuilder("Stack:{ ");
        for (Activity activity : copy) {
            sb.append(activity.hashCode()).append(" ");
        }
        sb.append("}");
        return sb.toString();
    }
}
