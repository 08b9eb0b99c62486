package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * The play lines of a title for the legacy player.
 */
public class VodStreamData {
    private List<VodStream> list;

    public List<VodStream> getList() {
        return list;
    }

    public static class VodStream {
        private String name;
        private String purl;

        public String getName() {
            return name;
        }

        public String getPurl() {
            return purl;
        }
    }
}
