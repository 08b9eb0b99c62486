package com.zensatro.chinatv.iptv.model.bean;

import com.jeffmony.downloader.model.VideoTaskItem;

import java.io.Serializable;
import java.util.List;

/**
 * The downloaded episodes of one title, as the download list groups them.
 */
public class DownloadData implements Serializable {
    private String name;
    private String picUrl;
    private String picLocalUrl;
    private long createTime;
    private List<VideoTaskItem> list;
    private boolean checked;

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPicLocalUrl() {
        return picLocalUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public List<VideoTaskItem> getList() {
        return list;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPicLocalUrl(String picLocalUrl) {
        this.picLocalUrl = picLocalUrl;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setList(List<VideoTaskItem> list) {
        this.list = list;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
