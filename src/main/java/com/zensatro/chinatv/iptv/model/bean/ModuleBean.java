package com.zensatro.chinatv.iptv.model.bean;

/**
 * A promoted app that can stand in for a section (channel 1, 2 or 3).
 */
public class ModuleBean {
    private int channel;
    private String mobilePic;
    private String packageName;
    private String downloadUrl;
    private String launchUrl;

    public int getChannel() {
        return channel;
    }

    public String getMobilePic() {
        return mobilePic;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getLaunchUrl() {
        return launchUrl;
    }
}
