package com.telneria.playersdk;

public class PlayerCallbacks {

    public interface StateCallback {
        /**
         * 1 while the host is active (playing or resumed), 0 once it has stopped.
         */
        void onStateChange(int isActive);
    }
}
