package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * The VOD home tabs (GET /mobile/dianbo/tabs).
 */
public class TabData {
    private List<Tabs> tabs;

    public List<Tabs> getTabs() {
        return tabs;
    }

    public static class Tabs {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
