package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * A title with its episodes (GET /v4/api/dianbo/collection/{cid}), or a search result.
 */
public class VodInfoData {
    private long id;
    private String name;
    private String picurl;
    private String countStr;
    private String chname;
    private String label;
    private String customLabel;
    private String actor;
    private String director;
    private String desc;
    private String country;
    private float score;
    private float doubanScore;
    private float tmdbScore;
    private List<VideoEpisode> episodes;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getCountStr() {
        return countStr;
    }

    public String getChname() {
        return chname;
    }

    public String getLabel() {
        return label;
    }

    public String getCustomLabel() {
        return customLabel;
    }

    public String getActor() {
        return actor;
    }

    public String getDirector() {
        return director;
    }

    public String getDesc() {
        return desc;
    }

    public String getCountry() {
        return country;
    }

    public float getScore() {
        return score;
    }

    public float getDoubanScore() {
        return doubanScore;
    }

    public float getTmdbScore() {
        return tmdbScore;
    }

    public List<VideoEpisode> getEpisodes() {
        return episodes;
    }

    public static class VideoEpisode {
        private long eid;
        private int eporder;
        private String epInfo;
        private List<Videos> videoLine;

        public long getEid() {
            return eid;
        }

        public int getEporder() {
            return eporder;
        }

        public String getEpInfo() {
            return epInfo;
        }

        public List<Videos> getVideoLine() {
            return videoLine;
        }

        public void setVideoLine(List<Videos> videoLine) {
            this.videoLine = videoLine;
        }
    }

    /**
     * A line of an episode; line "xsj" is the VIP line.
     */
    public static class Videos {
        private String name;
        private String line;
        private String purl;
        private boolean vip;
        private boolean checked;

        public String getName() {
            return name;
        }

        public String getLine() {
            return line;
        }

        public String getPurl() {
            return purl;
        }

        public boolean isVip() {
            return vip;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setPurl(String purl) {
            this.purl = purl;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
