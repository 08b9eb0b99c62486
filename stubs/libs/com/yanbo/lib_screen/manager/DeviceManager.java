// Stand-in for lib_screen's DeviceManager, written for this app from its callers: no network discovery, only devices added here are known.
package com.yanbo.lib_screen.manager;

import com.yanbo.lib_screen.entity.ClingDevice;

import java.util.ArrayList;
import java.util.List;

/** The known cast devices and the one chosen. */
public class DeviceManager {
    private static final DeviceManager INSTANCE = new DeviceManager();
    private final List<ClingDevice> devices = new ArrayList<>();
    private ClingDevice currentDevice;

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    /** A device that made itself known; a discovery would call this. */
    public synchronized void addDevice(ClingDevice device) {
        if (!devices.contains(device)) {
            devices.add(device);
        }
    }

    /** A copy of the known devices. */
    public synchronized List<ClingDevice> getClingDeviceList() {
        return new ArrayList<>(devices);
    }

    public synchronized void setCurrentDevice(ClingDevice device) {
        currentDevice = device;
    }

    public synchronized ClingDevice getCurrentDevice() {
        return currentDevice;
    }
}
