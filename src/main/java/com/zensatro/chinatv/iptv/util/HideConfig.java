package com.zensatro.chinatv.iptv.util;

/**
 * Hide-mode state of this run, held in memory.
 */
public class HideConfig {
    private static final HideConfig instance = new HideConfig();

    public boolean hideFlag;
    public int hideCount;
    public int hideMode;

    public static HideConfig getInstance() {
        return instance;
    }
}
