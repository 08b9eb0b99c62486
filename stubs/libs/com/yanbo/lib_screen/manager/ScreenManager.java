// Stand-in for lib_screen's ScreenManager, written for this app from its callers: no network discovery.
package com.yanbo.lib_screen.manager;

import com.yanbo.lib_screen.entity.ClingDevice;
import com.yanbo.lib_screen.entity.RemoteItem;

/** Starts a device search and holds the item to cast. */
public class ScreenManager {
    private static final ScreenManager INSTANCE = new ScreenManager();
    private RemoteItem remoteItem;

    public static ScreenManager getInstance() {
        return INSTANCE;
    }

    /**
     * There is no DLNA network here, so a search finds nothing new; the devices already known stay,
     * and a chosen device that is no longer known is let go.
     */
    public void searchDevices() {
        DeviceManager devices = DeviceManager.getInstance();
        ClingDevice current = devices.getCurrentDevice();
        if (current != null && !devices.getClingDeviceList().contains(current)) {
            devices.setCurrentDevice(null);
        }
    }

    public synchronized void setRemoteItem(RemoteItem item) {
        remoteItem = item;
    }
}
