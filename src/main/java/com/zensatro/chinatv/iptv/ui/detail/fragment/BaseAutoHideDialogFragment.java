package com.zensatro.chinatv.iptv.ui.detail.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * A base class for DialogFragments that automatically dismiss themselves after a certain amount of time.
 * It uses a {@link Handler} to manage the dismissal process. The time-out duration can be set by the caller.
 */
public class BaseAutoHideDialogFragment extends BaseDialogFragment {
    /**
     * An inner static class that extends Handler. Used to handle the delay of dismissal.
     */
    private static class DismissHandler extends Handler {

        // Weak reference to the outer DialogFragment so the handler does not leak it
        private final WeakReference<BaseAutoHideDialogFragment> fragmentRef;

        //DismissHandler initializer.
        DismissHandler(BaseAutoHideDialogFragment fragment) {
            // The handler is bound to the main looper, so the dismiss runs on the UI thread
            // whichever thread creates the handler.
            super(Looper.getMainLooper());
            fragmentRef = new WeakReference<>(fragment);
        }

        // what the handler does when a message is posted to it's message queue.
        @Override
        public void handleMessage(@NonNull Message msg) {
            try {
                // Only message code 1 acts. Any exception is swallowed by the catch below,
                // including one from a fragment no longer reachable through the weak reference.
                BaseAutoHideDialogFragment f = fragmentRef.get();
                if (msg.what == 1) {
                    f.dismissAllowingStateLoss();
                }
            } catch (Throwable t){

            }
        }
    }
    // Handler which is used to dismiss this DialogFragment after a delay.
    protected Handler handler;

    // Delay after which this DialogFragment will be dismissed, in milliseconds.
    private int hideDelay = 10000;

    /**
     * Removes the messages of Handler.
     */
    private void cancelAutoHide() {
        // This does nothing until onViewCreated has created the handler.
        if (handler != null) handler.removeMessages(1);
    }

    /**
     * Resets the auto-hide delay. Resets the timer to the dismiss the dialog window.
     */
    protected void resetAutoHide() {
        if(handler != null) {
            // The pending message is dropped first, so at most one dismiss stays queued and each
            // call restarts the full delay.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, hideDelay);
        }
    }

    /**
     * Sets the delay before hiding the dialog.
     * @param timeInMillis delay in milliseconds
     */
    public void setHideDelay(int timeInMillis) {
        // This affects only timers started after the call. To change the first timeout from the
        // default 10000 ms, call it before onViewCreated.
        hideDelay = timeInMillis;
    }

    /**
     * When you dismiss the dialog, it removes the messages from Handler.
     * @param dialog dialog instance that is shown to the user.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Removes the pending dismiss so it cannot fire after the dialog has already gone.
        cancelAutoHide();
    }

    /**
     * Builds the initial Handler object to automatically hide this DialogFragment after a delay.
     * @param view The created view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous
     * saved state as given here.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new handler is made on every view creation, and the timer starts as soon as the view
        // exists.
        handler = new DismissHandler(BaseAutoHideDialogFragment.this);
        handler.sendEmptyMessageDelayed(1, hideDelay);
    }
}
