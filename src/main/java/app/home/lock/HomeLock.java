package app.home.lock;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import com.tg.virtualbox.utils.AppEnv;

/**
 * Turns the home lock on: the activity stack reports background/foreground to
 * HomeDialogController, and homeReceiver hears the home key (system dialogs closing).
 */
public class HomeLock {
    public static void lock() {
        HomeDialogController.registerListener();
        Application application = AppEnv.getApplication();
        if (application != null) {
            application.registerReceiver(HomeDialogState.homeReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }
}
