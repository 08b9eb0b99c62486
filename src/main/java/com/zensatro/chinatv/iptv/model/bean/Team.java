package com.zensatro.chinatv.iptv.model.bean;

/**
 * A side of a match.
 */
public class Team {
    private String name;
    private String image;
    private int score;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getScore() {
        return score;
    }
}
