/*
 * Callback pair for lock and unlock events of the app status.
 */
package app.home.lock;

public interface HomeDialogListener {
    void onUnlocked();

    void onLocked();
}
