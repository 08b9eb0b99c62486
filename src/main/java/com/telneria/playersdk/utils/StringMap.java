/*
 * Holds one static string-to-string map; get returns null for any key without an entry.
 */
package com.telneria.playersdk.utils;

import java.util.HashMap;

public class StringMap {
    private static final HashMap<String, String> map = new HashMap<>();

    public static String get(String key) {
        return map.get(key);
    }
}
