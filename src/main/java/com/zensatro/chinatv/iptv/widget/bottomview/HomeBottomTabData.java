package com.zensatro.chinatv.iptv.widget.bottomview;

/**
 * One bottom tab from home_tab_data.json. tabName is first a string resource name (tab_home,
 * tab_live, ...) and is replaced by its text.
 */
public class HomeBottomTabData {
    private String tabName;
    private String selectIcon;
    private String unSelectIcon;
    private String lottieUrl;

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getSelectIcon() {
        return selectIcon;
    }

    public String getUnSelectIcon() {
        return unSelectIcon;
    }

    public String getLottieUrl() {
        return lottieUrl;
    }
}
