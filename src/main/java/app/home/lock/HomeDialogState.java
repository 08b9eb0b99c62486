/*
 * Holds process-wide static flags for the home dialog and a registry of state listeners.
 * homeReceiver sets homePressed and dismissPending when the system closes its dialogs, and
 * HomeDialogController.lockScreen clears dismissPending again.
 */
package app.home.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tg.virtualbox.utils.DebugLog;
import com.tg.virtualbox.utils.ObserverList;

public class HomeDialogState {
    /**
     * Declares no methods, so registered listeners are only stored in listeners.
     */
    public interface StateListener {

    }
    private static final String TAG = HomeDialogState.class.getSimpleName() + "_tag";
    /**
     * 如果按下主页按钮，则此标志指示。
     */
    public static boolean homePressed = false;

    public static boolean screenLocked = false;

    public static boolean dialogShowing = false;

    public static void setDismissPending(boolean dismissPending) {
        HomeDialogState.dismissPending = dismissPending;
    }

    public static boolean dismissPending = false;

    public static ObserverList<StateListener> listeners = new ObserverList<>();

    public static void register(StateListener listener) {
        listeners.add(listener);
    }

    public static void unRegister(StateListener listener) {
        listeners.remove(listener);
    }

    /**
     * 系统对话框关闭时（按下主页键）设置标志。
     */
    public static BroadcastReceiver homeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getAction may be null, so it is checked before equals; any other action leaves the
            // flags unchanged.
            if ((intent.getAction() != null && intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))) {
                DebugLog.logDebug(TAG, "enter_home");
                HomeDialogState.homePressed = true;
                // Marks a pending dismissal that stays set until setDismissPending(false) runs, as
                // it does in lockScreen.
                HomeDialogState.dismissPending = true;
            }
        }
    };
}
