package com.zensatro.chinatv.iptv.model.bean;

/**
 * One of the user's own channel groups; its id is the share code.
 */
public class SelfBuildChannelGroup {
    private String id;
    private String name;
    private int num;
    private int activationNum;
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public int getActivationNum() {
        return activationNum;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
