package com.zensatro.chinatv.iptv.model.pagedata;

/**
 * An item of the home list; its type picks the view holder.
 */
public abstract class AbsMultiListItem {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
