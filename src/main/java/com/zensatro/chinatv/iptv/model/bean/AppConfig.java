package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * The app config (GET /app/config/appconfig.json, not wrapped): the home tab list per language.
 */
public class AppConfig {
    private List<PageTab> tabs;

    public List<PageTab> getTabs() {
        return tabs;
    }

    public static class PageTab {
        private String lan;
        private String tabListId;

        public String getLan() {
            return lan;
        }

        public String getTabListId() {
            return tabListId;
        }
    }
}
