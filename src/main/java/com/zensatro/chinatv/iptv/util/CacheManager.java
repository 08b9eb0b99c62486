package com.zensatro.chinatv.iptv.util;

import com.telneria.playersdk.utils.PrefsHelper;

/**
 * Cached data kept across launches, in the "cache.prefs" file. AppContextHolder must hold a
 * context. A missing string reads as "", a missing flag as false.
 */
public class CacheManager {

    public static String getString(String key) {
        return PrefsStore.getString(key);
    }

    public static class PrefsStore {

        private static PrefsHelper prefs() {
            return new PrefsHelper(AppContextHolder.getContext(), "cache.prefs");
        }

        public static String get(String key) {
            return getString(key);
        }

        public static void put(String key, String value) {
            putString(key, value);
        }

        public static String getString(String key) {
            return prefs().getString(key);
        }

        public static void putString(String key, String value) {
            prefs().putString(key, value);
        }

        public static boolean getBoolean(String key) {
            return prefs().getBoolean(key);
        }

        public static void putBoolean(String key, boolean value) {
            prefs().putBoolean(key, value);
        }
    }
}
