/*
 * Parses HTTP date headers and formats timestamps and playback durations. Each call creates a new
 * SimpleDateFormat or Formatter, so no formatter state is shared between calls.
 */
package com.zensatro.chinatv.iptv.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

public class DateHeaderParser {

    /**
     * Expects the English header form "E, dd MMM yyyy HH:mm:ss z" in GMT. Locale.US keeps day and
     * month names parseable whatever the device locale is. Returns 0 when parsing fails.
     */
    public static long parseHttpDate(String http_header) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss z", Locale.US);
            df.setTimeZone(TimeZone.getTimeZone("GMT"));
            java.util.Date date = df.parse(http_header);
            return date.getTime();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * 格式化指定时间
     *
     * @param dateTime   日期格式
     * @param timeMillis 时间
     * @return String
     */
    public static String formatInZone(String dateTime, long timeMillis) {
        // The pattern comes from the caller, the zone is fixed to Asia/Shanghai, and the locale is
        // the device default.
        SimpleDateFormat formatter = new SimpleDateFormat(dateTime);
        formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        String ymd = formatter.format(new Date(timeMillis));
        return ymd;
    }

    public static String formatDate(long timeMillis) {
        // Uses the device's default time zone, unlike formatInZone, so the two can give different
        // days near midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String strDate = sdf.format(new Date(timeMillis));
        return strDate;
    }

    public static String getTodayString() {
        return formatInZone("yyyyMMdd", System.currentTimeMillis());
    }

    public static String formatDuration(long timeMs) {
        // Zero, negative values and values of one full day (86,400,000 ms) or more all return
        // "00:00".
        if (timeMs <= 0 || timeMs >= 24 * 60 * 60 * 1000) {
            return "00:00";
        }
        long totalSeconds = timeMs / 1000;

        int seconds = (int) (totalSeconds % 60);
        int minutes = (int) ((totalSeconds / 60) % 60);
        // For 3,725,000 ms: 3725 s, so hours 1, minutes 2 and seconds 5, giving "1:02:05". For
        // 90,000 ms the hours are 0, so the result is "01:30".
        int hours = (int) (totalSeconds / 3600);
        StringBuilder stringBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(stringBuilder, Locale.getDefault());
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }
}
