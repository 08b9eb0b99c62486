/*
 * Keeps one shared instance that holds the currently selected TabData and VodPageData. Code that
 * reaches it through getInstance always reads and writes the same two values.
 */
package com.zensatro.chinatv.iptv.ui.fragment.data;

import com.zensatro.chinatv.iptv.model.bean.TabData;
import com.zensatro.chinatv.iptv.model.bean.VodPageData;

public class SelectedDataHolder {
    private static SelectedDataHolder instance;
    private VodPageData vodPageData;
    /**
     * This field is public, so it can be assigned directly as well as through setTabData.
     */
    public TabData tabData;


    public static SelectedDataHolder getInstance() {
        if (instance == null) {
            synchronized (SelectedDataHolder.class) {
                if (instance == null) {
                    instance = new SelectedDataHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Unlike getInstance, this never creates the holder and returns null if getInstance has not
     * run yet.
     */
    public static SelectedDataHolder peekInstance() {
        return instance;
    }

    public TabData getTabData() {
        return tabData;
    }

    public VodPageData getVodPageData() {
        return vodPageData;
    }

    public void setVodPageData(VodPageData value) {
        this.vodPageData = value;
    }

    public void setTabData(TabData tabData) {
        this.tabData = tabData;
    }
}
