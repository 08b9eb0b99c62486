package com.zensatro.chinatv.iptv.model.bean;

import com.zensatro.chinatv.iptv.model.pagedata.AbsMultiListItem;

import java.util.List;

/**
 * A page of the VOD home (GET /mobile/dianbo/pages/{id}): banner headers and rows of cards.
 */
public class VodPageData {
    private List<Headers> headers;
    private List<Cards> cards;

    public List<Headers> getHeaders() {
        return headers;
    }

    public List<Cards> getCards() {
        return cards;
    }

    public static class Cards extends AbsMultiListItem {
        private String name;
        private String tabName;
        private List<Card> card;

        public String getName() {
            return name;
        }

        public String getTabName() {
            return tabName;
        }

        public List<Card> getCard() {
            return card;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }
    }

    public static class Headers {
        private long id;
        private String name;
        private String focusName;
        private String phoneImg;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getFocusName() {
            return focusName;
        }

        public String getPhoneImg() {
            return phoneImg;
        }
    }
}
