// Stand-in for lib_screen's RemoteItem, written for this app from its callers.
package com.yanbo.lib_screen.entity;

/** What is cast: a media URL with its title, id, creator, size, duration and resolution. */
public class RemoteItem {
    private final String title;
    private final String id;
    private final String creator;
    private final long size;
    private final String duration;
    private final String resolution;
    private final String url;

    public RemoteItem(String title, String id, String creator, long size, String duration, String resolution, String url) {
        this.title = title;
        this.id = id;
        this.creator = creator;
        this.size = size;
        this.duration = duration;
        this.resolution = resolution;
        this.url = url;
    }

    public String getTitle() { return title; }
    public String getId() { return id; }
    public String getCreator() { return creator; }
    public long getSize() { return size; }
    public String getDuration() { return duration; }
    public String getResolution() { return resolution; }
    public String getUrl() { return url; }
}
