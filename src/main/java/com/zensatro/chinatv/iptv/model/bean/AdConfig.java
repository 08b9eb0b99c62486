package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * Server ads (GET /mobile/ad/get); position 1 is the splash image.
 */
public class AdConfig {
    private List<Advertise> ad;

    public List<Advertise> getAd() {
        return ad;
    }

    public static class Advertise {
        private int position;
        private String img;
        private String jump;

        public int getPosition() {
            return position;
        }

        public String getImg() {
            return img;
        }

        public String getJump() {
            return jump;
        }
    }
}
