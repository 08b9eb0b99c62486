package com.zensatro.chinatv.iptv.model.bean;

/**
 * An app update (GET /mobile/sys/upgrade); type 3 is forced.
 */
public class UpdateInfo {
    private int type;
    private String version;
    private int versionCode;
    private String description;
    private String appPath;
    private String MD5;

    public int getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getDescription() {
        return description;
    }

    public String getAppPath() {
        return appPath;
    }

    public String getMD5() {
        return MD5;
    }
}
