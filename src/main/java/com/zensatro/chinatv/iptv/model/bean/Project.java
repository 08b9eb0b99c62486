package com.zensatro.chinatv.iptv.model.bean;

/**
 * A sport.
 */
public class Project {
    private String id;
    private String name;
    private String icon;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
