// Stand-in for JeffMony VideoDownloader's VideoStorageUtils, written for this app from its callers.
package com.jeffmony.downloader.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public class VideoStorageUtils {

    /** The download folder: "Video" under the app's external files folder, else its internal one. */
    public static File getVideoCacheDir(Context context) {
        File base = context.getExternalFilesDir(null);
        return new File(base != null ? base : context.getFilesDir(), "Video");
    }

    /** A byte count as text, e.g. 1536 gives "1.50KB". */
    public static String getSizeStr(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
