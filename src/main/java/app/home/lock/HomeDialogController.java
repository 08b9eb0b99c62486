/*
 * Bridges app status changes to the home-dialog flags and the app-switch notifier.
 * registerListener installs one listener on the activity stack, whose lock and unlock callbacks
 * call lockScreen and unlockScreen. Those two methods act only once the app environment is
 * initialized.
 */
package app.home.lock;

import com.tg.virtualbox.activity.stack.ActivityStack;
import com.tg.virtualbox.utils.AppEnv;
import com.tg.virtualbox.utils.AppSwitchNotifier;

public class HomeDialogController {
    /**
     * Created on the first registerListener call and reused after that, so repeated calls give the
     * activity stack the same instance.
     */
    public static HomeDialogListener listener;

    public static void registerListener() {
        if (listener == null) {
            listener = new HomeDialogListener() {
                @Override
                public void onUnlocked() {
                    unlockScreen();
                }

                @Override
                public void onLocked() {
                    lockScreen();
                }
            };
        }
        ActivityStack.instance.setAppStatusChangedListener(listener);
    }

    public static void lockScreen() {
        if (AppEnv.isInitialized()) {
            AppSwitchNotifier.enabled = true;
            HomeDialogState.setDismissPending(false);
            AppSwitchNotifier.notifySwitchBackground();
        }
    }

    public static void unlockScreen() {
        if (AppEnv.isInitialized()) {
            AppSwitchNotifier.enabled = false;
            AppSwitchNotifier.notifySwitchFront();
        }
    }
}
