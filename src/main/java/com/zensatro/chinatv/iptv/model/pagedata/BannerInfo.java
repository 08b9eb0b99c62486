package com.zensatro.chinatv.iptv.model.pagedata;

/**
 * A banner slide: image, titles and the id it opens.
 */
public class BannerInfo {
    private String name;
    private String subName;
    private String image;
    private String jumpId;
    private int jumpType;

    public String getName() {
        return name;
    }

    public String getSubName() {
        return subName;
    }

    public String getImage() {
        return image;
    }

    public String getJumpId() {
        return jumpId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setJumpId(String jumpId) {
        this.jumpId = jumpId;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }
}
