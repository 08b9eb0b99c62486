package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * A page of search results, in its own "data".
 */
public class SearchResultData {
    private Result data;

    public Result getData() {
        return data;
    }

    public static class Result {
        private List<VodInfoData> list;

        public List<VodInfoData> getList() {
            return list;
        }
    }
}
