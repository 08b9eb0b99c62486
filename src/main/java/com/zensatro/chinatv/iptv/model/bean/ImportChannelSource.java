package com.zensatro.chinatv.iptv.model.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * A channel of a self-built group: a name and a stream url.
 */
public class ImportChannelSource implements Serializable {
    private String name;
    private String url;
    private boolean alive;
    private boolean checked;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean getAlive() {
        return alive;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * JSON text: the channel group screens build their request's JSON array from a list's toString().
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
