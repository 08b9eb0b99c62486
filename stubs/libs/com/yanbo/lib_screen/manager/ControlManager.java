// Stand-in for lib_screen's ControlManager, written for this app from its callers: commands go to the chosen in-memory device.
package com.yanbo.lib_screen.manager;

import com.yanbo.lib_screen.callback.ControlCallback;
import com.yanbo.lib_screen.entity.ClingDevice;
import com.yanbo.lib_screen.entity.RemoteItem;

/** Sends play, seek and stop to the chosen device and keeps the cast state. */
public class ControlManager {
    /** Error code when no device is chosen or nothing is being cast. */
    public static final int ERROR_NO_DEVICE = -1;

    public enum CastState {TRANSITIONING, PLAYING, STOPED}

    private static final ControlManager INSTANCE = new ControlManager();
    private CastState state = CastState.STOPED;
    private boolean castStarted;

    public static ControlManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setState(CastState state) {
        this.state = state;
    }

    public synchronized void notifyCastStarted() {
        castStarted = true;
    }

    /** Back to no cast: stopped, not started. */
    public synchronized void clearState() {
        state = CastState.STOPED;
        castStarted = false;
    }

    public void playRemoteContent(RemoteItem item, ControlCallback callback) {
        ClingDevice device = DeviceManager.getInstance().getCurrentDevice();
        if (device == null) {
            callback.onError(ERROR_NO_DEVICE, "no device selected");
            return;
        }
        if (item == null || item.getUrl() == null || item.getUrl().isEmpty()) {
            callback.onError(ERROR_NO_DEVICE, "nothing to play");
            return;
        }
        device.play(item);
        callback.onSuccess();
    }

    public void seekCast(String position, ControlCallback callback) {
        ClingDevice device = DeviceManager.getInstance().getCurrentDevice();
        if (device == null || device.getItem() == null) {
            callback.onError(ERROR_NO_DEVICE, "nothing is being cast");
            return;
        }
        device.seek(position);
        callback.onSuccess();
    }

    public void stopCast(ControlCallback callback) {
        ClingDevice device = DeviceManager.getInstance().getCurrentDevice();
        if (device == null) {
            callback.onError(ERROR_NO_DEVICE, "no device selected");
            return;
        }
        device.stop();
        callback.onSuccess();
    }
}
