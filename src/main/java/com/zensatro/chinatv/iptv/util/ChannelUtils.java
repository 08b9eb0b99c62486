/*
 * Resolves the distribution channel name through WalleChannelReader and caches it in a static
 * field, falling back to the default name when the reader returns nothing.
 */
package com.zensatro.chinatv.iptv.util;

import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;

public class ChannelUtils {
    private static String channel;
    //默认渠道
    private static final String defaultChannel = "phoneOfficial";

    /**
     * After the first call the cached value is returned, so the reader runs once. The first call
     * needs AppContextHolder to be initialized.
     */
    public static String getChannel() {
        if (channel != null) {
            return channel;
        }
        channel = WalleChannelReader.getChannel(AppContextHolder.getContext());
        if(TextUtils.isEmpty(channel)){
            channel = defaultChannel;
        }
        return channel;
    }

    public static boolean isPhoneChannel() {
        // Reads the cached field directly, so it returns false until getChannel has run at least
        // once.
        return "phone".equals(channel);
    }

    /**
     * The Google Play build carries the channel "googlePlay".
     */
    public static boolean isGooglePlay() {
        return "googlePlay".equals(getChannel());
    }
}
