package com.zensatro.chinatv.iptv.model.bean;

import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;

import java.util.List;

/**
 * A page of the user's favourites.
 */
public class FavoriteData {
    private List<FavoriteVideoData> list;

    public List<FavoriteVideoData> getList() {
        return list;
    }
}
