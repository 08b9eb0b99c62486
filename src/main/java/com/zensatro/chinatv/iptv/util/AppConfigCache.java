/*
 * Static in-memory cache for app settings, channel data, filter data and feedback lists. Channel
 * data and app config are also saved as Gson JSON in CacheManager.PrefsStore. Their getters reload
 * that JSON only while the in-memory field is null. Filter and feedback lists live only in memory.
 * Search history is stored in prefs as one comma-joined string.
 */
package com.zensatro.chinatv.iptv.util;

import android.text.TextUtils;

import com.lansario.scloud.util.StringUtils;
import com.google.gson.Gson;
import com.zensatro.chinatv.iptv.TelneRiaApp;
import com.zensatro.chinatv.iptv.model.bean.AppConfig;
import com.zensatro.chinatv.iptv.model.bean.FeedBackBean;
import com.zensatro.chinatv.iptv.model.bean.FilterData;
import com.zensatro.chinatv.iptv.model.bean.NewLiveChannelData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//应用持有的配置数据
public class AppConfigCache {
    /**
     * Each field stays null until its setter or save method runs, or a getter loads it.
     */
    private static AppConfig appConfig;
    private static NewLiveChannelData channelsData;
    private static List<FilterData> filterData;
    private static List<FeedBackBean> feedBackOptions;
    private static List<FeedBackBean> feedBacks;

    /**
     * 直播频道列表缓存到内存并保存到本地
     */
    public static void saveChannels(NewLiveChannelData floweringData) {
        // The in-memory value is set before serializing, so it stays cached even if toJson throws
        // and nothing is written.
        channelsData = floweringData;
        Gson gson = new Gson();
        try {
            String dateStr = gson.toJson(channelsData);
            // An empty JSON string is not written, so any earlier stored value remains.
            if (!TextUtils.isEmpty(dateStr)) {
                CacheManager.PrefsStore.put("CACHE_CHANNELS_DATA", dateStr);
            }
        } catch (Throwable throwable) {
        }
    }


    /**
     * 获取APP配置：先读本地缓存，再用 assets 中的 aop_config.json 覆盖
     */
    public static AppConfig getAppConfig() {
        // The reload runs only while nothing is cached. After saveAppConfig, the saved object is
        // returned unchanged and the asset file is not read.
        if (appConfig == null) {
            String json = CacheManager.PrefsStore.get("CONFIG_APP_CONFIG_DATA");
            if (!TextUtils.isEmpty(json)) {
                try {
                    Gson gson = new Gson();
                    appConfig = gson.fromJson(json, AppConfig.class);
                } catch (Throwable throwable) {
                }
            }

            try {
                String json1 = AppUtils.readAssetFile(TelneRiaApp.getInstance(), "aop_config.json");
                Gson gson1 = new Gson();
                // If reading or parsing the asset throws, appConfig keeps the value parsed from
                // prefs.
                appConfig = gson1.fromJson(json1, AppConfig.class);
            } catch (Throwable throwable) {
            }
        }
        return appConfig;
    }

    /**
     * 获取直播频道分类缓存
     */
    public static NewLiveChannelData getChannels() {
        // Returns null when prefs hold nothing or parsing fails. The next call tries again, since
        // the field is still null.
        if (channelsData == null) {
            String json = CacheManager.PrefsStore.get("CACHE_CHANNELS_DATA");
            if (!TextUtils.isEmpty(json)) {
                try {
                    Gson gson = new Gson();
                    channelsData = gson.fromJson(json, NewLiveChannelData.class);
                } catch (Throwable throwable) {
                }
            }
        }
        return channelsData;
    }

    public static List<FeedBackBean> getFeedBacks() {
        return feedBacks;
    }

    public static List<FilterData> getFilterData() {
        return filterData;
    }


    public static void saveSearchHistory(List<String> histories) {
        // Entries are joined with commas, so an entry that contains a comma comes back as two
        // entries; ["a","b"] is stored as "a,b".
        CacheManager.PrefsStore.put("CONFIG_SEARCH_HISTORY_DATA", String.join(",", histories));
    }

    public static List<FeedBackBean> getFeedBackOptions() {
        return feedBackOptions;
    }

    public static List<String> getSearchHistory() {
        String history = CacheManager.PrefsStore.get("CONFIG_SEARCH_HISTORY_DATA");
        if (StringUtils.isEmpty(history)) {
            return new ArrayList<>();
        }
        // Wraps the split result in a new ArrayList, so callers can add or remove entries before
        // saving again.
        return new ArrayList<String>(Arrays.asList(history.split(",")));
    }

    /**
     * APP配置缓存到内存并保存到本地
     */
    public static void saveAppConfig(AppConfig configData) {
        appConfig = configData;
        Gson gson = new Gson();
        try {
            String dateStr = gson.toJson(configData);
            if (!TextUtils.isEmpty(dateStr)) {
                CacheManager.PrefsStore.put("CONFIG_APP_CONFIG_DATA", dateStr);
            }
        } catch (Throwable throwable) {
        }
    }


    /**
     * Feedback, filter and option lists are held only in memory and are not persisted, unlike the
     * config and channel data.
     */
    public static void setFeedBacks(List<FeedBackBean> feedBacks) {
        AppConfigCache.feedBacks = feedBacks;
    }

    public static void setFilterData(List<FilterData> filterData) {
        AppConfigCache.filterData = filterData;
    }


    public static void setFeedBackOptions(List<FeedBackBean> feedBackOptions) {
        AppConfigCache.feedBackOptions = feedBackOptions;
    }
}
