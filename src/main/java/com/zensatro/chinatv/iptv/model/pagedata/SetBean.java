package com.zensatro.chinatv.iptv.model.pagedata;

/**
 * A language choice.
 */
public class SetBean {
    private String name;
    private String code;
    private int icon;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public int getIcon() {
        return icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
