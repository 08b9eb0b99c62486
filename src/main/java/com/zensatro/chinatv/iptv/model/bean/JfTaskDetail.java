package com.zensatro.chinatv.iptv.model.bean;

/**
 * A points task.
 */
public class JfTaskDetail {
    private String title;
    private int point;
    private String iconTitle;
    private int mobileRedirectType;
    private String mobileRedirectUrl;
    private boolean complete;

    public String getTitle() {
        return title;
    }

    public int getPoint() {
        return point;
    }

    public String getIconTitle() {
        return iconTitle;
    }

    public int getMobileRedirectType() {
        return mobileRedirectType;
    }

    public String getMobileRedirectUrl() {
        return mobileRedirectUrl;
    }

    public boolean isComplete() {
        return complete;
    }
}
