package com.zensatro.chinatv.iptv.util;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * The app's file log: one file a day under files/logs, each line stamped with the time (China
 * time).
 */
public class LogUploadUtils {
    private static final LogUploadUtils instance = new LogUploadUtils();

    public static LogUploadUtils getInstance() {
        return instance;
    }

    /**
     * A null context means the application's.
     */
    public synchronized void writeLogToFile(Context context, String msg) {
        Context ctx = context != null ? context : AppContextHolder.getContext();
        long now = System.currentTimeMillis();
        File dir = new File(ctx.getFilesDir(), "logs");
        dir.mkdirs();
        File file = new File(dir, DateUtils.formatWithPattern(now, "yyyyMMdd") + ".log");
        Writer writer = null;
        try {
            writer = new FileWriter(file, true);
            writer.write(DateUtils.formatWithPattern(now, "HH:mm:ss.SSS") + " " + msg + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(writer);
        }
    }
}
