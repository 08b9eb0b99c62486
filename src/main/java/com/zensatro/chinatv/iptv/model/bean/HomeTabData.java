package com.zensatro.chinatv.iptv.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The tabs of the legacy home (GET /api/home/tabs); the list sits in its own "data".
 */
public class HomeTabData {
    private List<HomeTab> data;

    public List<HomeTab> getData() {
        return data;
    }

    public static class HomeTab implements Serializable {
        private String name;
        private String pageId;

        public String getName() {
            return name;
        }

        public String getPageId() {
            return pageId;
        }
    }
}
