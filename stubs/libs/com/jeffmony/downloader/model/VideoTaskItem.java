// Stand-in for JeffMony VideoDownloader's VideoTaskItem (the fork this app uses), written for this app from its callers.
package com.jeffmony.downloader.model;

import com.jeffmony.downloader.utils.VideoStorageUtils;

import java.io.Serializable;
import java.util.Locale;

/**
 * One download task, identified by its URL. States: -1 pending, 0 not started, 1 preparing,
 * 2 started, 3 downloading, 5 done, 6 failed, 7 paused.
 */
public class VideoTaskItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int STATE_PENDING = -1;
    public static final int STATE_DEFAULT = 0;
    public static final int STATE_PREPARE = 1;
    public static final int STATE_START = 2;
    public static final int STATE_DOWNLOADING = 3;
    public static final int STATE_SUCCESS = 5;
    public static final int STATE_ERROR = 6;
    public static final int STATE_PAUSE = 7;

    private final String url;
    private final String coverUrl;
    private final String title;
    private final String groupName;
    private final long cid;
    private final int episode;
    private final String type;
    private final long createTime;

    private volatile int taskState = STATE_DEFAULT;
    private volatile float percent;
    private volatile long downloadSize;
    private volatile int curTs;
    private volatile int totalTs;
    private String filePath;
    private String coverPath;
    private transient boolean checked;

    public VideoTaskItem(String url, String coverUrl, String title, String groupName, long cid, int episode,
                         String type, long createTime) {
        this.url = url;
        this.coverUrl = coverUrl;
        this.title = title;
        this.groupName = groupName;
        this.cid = cid;
        this.episode = episode;
        this.type = type;
        this.createTime = createTime;
    }

    public String getUrl() { return url; }
    public String getCoverUrl() { return coverUrl; }
    public String getTitle() { return title; }
    public String getGroupName() { return groupName; }
    public long getCid() { return cid; }
    public int getEpisode() { return episode; }
    public String getType() { return type; }
    public long getCreateTime() { return createTime; }

    public int getTaskState() { return taskState; }
    public void setTaskState(int taskState) { this.taskState = taskState; }
    public float getPercent() { return percent; }
    public void setPercent(float percent) { this.percent = percent; }
    public long getDownloadSize() { return downloadSize; }
    public void setDownloadSize(long downloadSize) { this.downloadSize = downloadSize; }
    public int getCurTs() { return curTs; }
    public void setCurTs(int curTs) { this.curTs = curTs; }
    public int getTotalTs() { return totalTs; }
    public void setTotalTs(int totalTs) { this.totalTs = totalTs; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getCoverPath() { return coverPath; }
    public void setCoverPath(String coverPath) { this.coverPath = coverPath; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }

    public String getPercentString() {
        return String.format(Locale.US, "%.2f%%", percent);
    }

    public String getDownloadSizeString() {
        return VideoStorageUtils.getSizeStr(downloadSize);
    }

    public boolean isInitialTask() {
        return taskState == STATE_DEFAULT;
    }

    public boolean isRunningTask() {
        return taskState == STATE_PENDING || taskState == STATE_PREPARE || taskState == STATE_START
                || taskState == STATE_DOWNLOADING;
    }

    public boolean isInterruptTask() {
        return taskState == STATE_PAUSE || taskState == STATE_ERROR;
    }

    public boolean isCompleted() {
        return taskState == STATE_SUCCESS;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VideoTaskItem && String.valueOf(url).equals(String.valueOf(((VideoTaskItem) o).url));
    }

    @Override
    public int hashCode() {
        return String.valueOf(url).hashCode();
    }

    @Override
    public String toString() {
        return "VideoTaskItem[" + title + ", state=" + taskState + ", " + getPercentString() + ", url=" + url + "]";
    }
}
