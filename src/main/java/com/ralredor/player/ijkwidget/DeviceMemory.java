package com.ralredor.player.ijkwidget;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/** The device's memory in bytes, read from /proc/meminfo; 0 where it can't be read. */
public final class DeviceMemory {
    private DeviceMemory() {
    }

    public static long getTotalMemory() {
        return readMemInfo("MemTotal:");
    }

    public static long getAvailableMemory() {
        return readMemInfo("MemAvailable:");
    }

    private static long readMemInfo(String key) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(key)) {
                    // e.g. "MemTotal:        3919552 kB"
                    String[] parts = line.substring(key.length()).trim().split("\\s+");
                    return Long.parseLong(parts[0]) * 1024;
                }
            }
        } catch (IOException | NumberFormatException e) {
            // unreadable: reported as 0
        }
        return 0;
    }
}
