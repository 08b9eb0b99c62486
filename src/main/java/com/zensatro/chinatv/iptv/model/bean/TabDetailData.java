package com.zensatro.chinatv.iptv.model.bean;

import com.zensatro.chinatv.iptv.model.pagedata.AbsMultiListItem;

import java.util.List;

/**
 * A page of the legacy home (GET /api/home/pages/{pageId}); the sections sit in its own "data".
 */
public class TabDetailData {
    private List<HomeDetail> data;

    public List<HomeDetail> getData() {
        return data;
    }

    public static class HomeDetail extends AbsMultiListItem {
        private String name;
        private HorizontalData data;

        public String getName() {
            return name;
        }

        public HorizontalData getData() {
            return data;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setData(HorizontalData data) {
            this.data = data;
        }

        public static class HorizontalData {
            private List<CardData> data;

            public List<CardData> getData() {
                return data;
            }

            public void setData(List<CardData> data) {
                this.data = data;
            }

            public static class CardData {
                private String contentId;
                private int type;
                private String name;
                private String postUrl;
                private String phonePostUrl;
                private String desc;

                public String getContentId() {
                    return contentId;
                }

                public int getType() {
                    return type;
                }

                public String getName() {
                    return name;
                }

                public String getPostUrl() {
                    return postUrl;
                }

                public String getPhonePostUrl() {
                    return phonePostUrl;
                }

                public String getDesc() {
                    return desc;
                }
            }
        }
    }
}
