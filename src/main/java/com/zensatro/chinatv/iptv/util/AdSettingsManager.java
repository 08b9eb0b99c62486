package com.zensatro.chinatv.iptv.util;

import android.content.Context;

import com.telneria.playersdk.utils.PrefsHelper;

/**
 * The splash ad picture and the link it opens, from the remote ad config, kept in "ad.prefs" so
 * the next launch can show them before the config arrives. init must run before the other calls.
 */
public class AdSettingsManager {
    private static final String PREFS_NAME = "ad.prefs";
    private static final String KEY_SPLASH_URL = "key_ad_splash_url";
    private static final String KEY_JUMP_URL = "key_ad_jump_url";

    private static AdSettingsManager instance;
    private Context appContext;

    public static synchronized AdSettingsManager getInstance() {
        if (instance == null) {
            instance = new AdSettingsManager();
        }
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public String getAdSplashUrl() {
        return new PrefsHelper(appContext, PREFS_NAME).getString(KEY_SPLASH_URL);
    }

    public void setAdSplashUrl(String url) {
        new PrefsHelper(appContext, PREFS_NAME).putString(KEY_SPLASH_URL, url);
    }

    public String getAdJumpUrl() {
        return new PrefsHelper(appContext, PREFS_NAME).getString(KEY_JUMP_URL);
    }

    public void setAdJumpUrl(String url) {
        new PrefsHelper(appContext, PREFS_NAME).putString(KEY_JUMP_URL, url);
    }
}
