package com.zensatro.chinatv.iptv.model.pagedata;

/**
 * A day tab of the EPG: its label (such as "今天" or a weekday), MM-dd and the yyyyMMdd date the EPG
 * is asked for. The screens read the label and the date under different names.
 */
public class DateInfo {
    private String name;
    private String monthDay;
    private String date;

    public DateInfo(String name, String monthDay, String date) {
        this.name = name;
        this.monthDay = monthDay;
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public String getWeek() {
        return name;
    }

    public String getDateLabel() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getDateKey() {
        return date;
    }
}
