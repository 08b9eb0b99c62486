// Stand-in for lib_screen's ClingDevice, written for this app from its callers: a cast target device held in memory.
package com.yanbo.lib_screen.entity;

/**
 * A cast target. It keeps what a renderer keeps: the item it plays and the position last sought to.
 * Two devices are the same when their ids are.
 */
public class ClingDevice {
    private final Device device;
    private RemoteItem item;
    private String position = "00:00:00";

    public ClingDevice(String id, String friendlyName) {
        this.device = new Device(id, new DeviceDetails(friendlyName));
    }

    public Device getDevice() {
        return device;
    }

    public RemoteItem getItem() {
        return item;
    }

    /** The renderer takes the item and plays it from the start. */
    public void play(RemoteItem item) {
        this.item = item;
        this.position = "00:00:00";
    }

    public void seek(String position) {
        this.position = position;
    }

    public void stop() {
        this.item = null;
        this.position = "00:00:00";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ClingDevice && device.id.equals(((ClingDevice) o).device.id);
    }

    @Override
    public int hashCode() {
        return device.id.hashCode();
    }

    public static class Device {
        private final String id;
        private final DeviceDetails details;

        Device(String id, DeviceDetails details) {
            this.id = id;
            this.details = details;
        }

        public DeviceDetails getDetails() {
            return details;
        }
    }

    public static class DeviceDetails {
        private final String friendlyName;

        DeviceDetails(String friendlyName) {
            this.friendlyName = friendlyName;
        }

        public String getFriendlyName() {
            return friendlyName;
        }
    }
}
