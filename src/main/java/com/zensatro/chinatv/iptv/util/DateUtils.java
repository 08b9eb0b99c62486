/*
 * Date helpers that format timestamps with the Chinese locale and a fixed GMT+08:00 zone through
 * createChinaFormat. The relative-day methods compare against the current time and label today,
 * yesterday and tomorrow. Any other day falls back to a date or weekday pattern.
 */
package com.zensatro.chinatv.iptv.util;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    public static String formatWithPattern(long ts, String pattern) {
        SimpleDateFormat simpleDateFormat = createChinaFormat(pattern);
        return simpleDateFormat.format(new Date(ts));
    }

    public static String formatRelativeDay(long ts) {
        // isSameDay compares Calendar fields in the device's default zone, while the fallback text
        // is formatted in GMT+08:00.
        Calendar nowDate = Calendar.getInstance();
        nowDate.setTimeInMillis(System.currentTimeMillis());
        Calendar checkDate = Calendar.getInstance();
        checkDate.setTimeInMillis(ts);
        if (isSameDay(nowDate, checkDate)) {
            return "今天";
        }
        // Moves now back one day to test for yesterday; the later +2 then lands on tomorrow.
        nowDate.add(Calendar.DATE, -1);
        if (isSameDay(nowDate, checkDate)) {
            return "昨天";
        }
        nowDate.add(Calendar.DATE, 2);
        if (isSameDay(nowDate, checkDate)) {
            return "明天";
        }
        // Fallback month/day text; a timestamp on the fifth of March gives "3月5日".
        return formatWithPattern(ts, "M月d日");
    }

    public static String formatRelativeWeekday(long ts) {
        Calendar nowDate = Calendar.getInstance();
        nowDate.setTimeInMillis(System.currentTimeMillis());
        Calendar checkDate = Calendar.getInstance();
        checkDate.setTimeInMillis(ts);
        if (isSameDay(nowDate, checkDate)) {
            return "今天";
        }
        nowDate.add(Calendar.DATE, -1);
        if (isSameDay(nowDate, checkDate)) {
            return "昨天";
        }
        nowDate.add(Calendar.DATE, 2);
        if (isSameDay(nowDate, checkDate)) {
            return "明天";
        }
        return formatWithPattern(ts, "EE");
    }

    private static boolean isSameDay(@NonNull Calendar nowDate, @NonNull Calendar dateVal) {
        // Two calendars match only when year, month and day of month are all equal.
        return nowDate.get(Calendar.YEAR) == dateVal.get(Calendar.YEAR)
                && nowDate.get(Calendar.MONTH) == dateVal.get(Calendar.MONTH)
                && nowDate.get(Calendar.DATE) == dateVal.get(Calendar.DATE);
    }


    public static SimpleDateFormat createChinaFormat(String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return simpleDateFormat;
    }

    public static String formatWeekday(long ts) {
        return formatWithPattern(ts, "EE");
    }


    /**
     * The result is midnight GMT+08:00 of the given yyyyMMdd date, or -1 when parsing fails,
     * including null input.
     */
    public static long parseCompactDate(String pDateStr) {
        try {
            SimpleDateFormat simpleDateFormat = createChinaFormat("yyyyMMdd");
            Date date = simpleDateFormat.parse(pDateStr);
            return date.getTime();
        } catch (Throwable ignore) {

        }
        return -1;
    }

    //today yyyyMMdd
    public static String getTodayCompact() {
        return formatWithPattern(System.currentTimeMillis(), "yyyyMMdd");
    }

}
