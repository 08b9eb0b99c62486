package com.zensatro.chinatv.iptv.model.pagedata;

import java.io.Serializable;

/**
 * A favourite title (type 2) or channel (type 1): a row of FAVORITE_VIDEO_DATA and an item of the
 * favourite lists; it also carries a title or channel to the player screens.
 */
public class FavoriteVideoData implements Serializable {
    private long id;
    private String name;
    private String img;
    private int type;
    private String countStr;
    private float score;
    private long collectionTime;

    public FavoriteVideoData() {
    }

    public FavoriteVideoData(long id, String name, String img, int type, String countStr, float score,
            long collectionTime) {
        this.id = id;
        this.name = name;
        this.img = img;
        this.type = type;
        this.countStr = countStr;
        this.score = score;
        this.collectionTime = collectionTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCountStr() {
        return countStr;
    }

    public void setCountStr(String countStr) {
        this.countStr = countStr;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public long getCollectionTime() {
        return collectionTime;
    }

    public void setCollectionTime(long collectionTime) {
        this.collectionTime = collectionTime;
    }
}
