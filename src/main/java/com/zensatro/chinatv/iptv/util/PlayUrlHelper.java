package com.zensatro.chinatv.iptv.util;

import android.net.Uri;
import android.text.TextUtils;

import com.zensatro.chinatv.iptv.manager.SettingsPrefsManager;

import app.util.Md5Util;

public class PlayUrlHelper {

    /**
     * Appends the user's token, the time in seconds and sign = md5(path + time + token), e.g.
     * "…/a.m3u8" becomes "…/a.m3u8?token=T&t=1700000000&sign=…". An empty URL stays empty.
     */
    public static String buildSignedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String token = SettingsPrefsManager.getInstance().getToken();
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String path = Uri.parse(url).getPath();
        String sign = Md5Util.stringMd5((path == null ? "" : path) + time + token);
        return url + (url.contains("?") ? "&" : "?") + "token=" + token + "&t=" + time + "&sign=" + sign;
    }
}
