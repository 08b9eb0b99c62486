package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * The streams of a channel (GET /mobile/zhibo/streams/{id}): lines to play and the time-shift line.
 */
public class LiveStreamData {
    private List<LiveStream> list;
    private List<LiveStream> timeShift;

    public List<LiveStream> getList() {
        return list;
    }

    public List<LiveStream> getTimeShift() {
        return timeShift;
    }

    public static class LiveStream {
        private String name;
        private String hd;
        private String url;

        public String getName() {
            return name;
        }

        public String getHd() {
            return hd;
        }

        public String getUrl() {
            return url;
        }
    }
}
