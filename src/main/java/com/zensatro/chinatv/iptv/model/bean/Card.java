package com.zensatro.chinatv.iptv.model.bean;

/**
 * A title or a channel as a list shows it.
 */
public class Card {
    private long id;
    private String name;
    private String img;
    private float score;
    private String countStr;
    private String label;
    private boolean timeShift;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public float getScore() {
        return score;
    }

    public String getCountStr() {
        return countStr;
    }

    public String getLabel() {
        return label;
    }

    public boolean isTimeShift() {
        return timeShift;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }
}
