/*
 * Caches string lookups per key in a static concurrent map and sends misses to the shared OooO
 * resolver.
 */
package com.bytedance.bdtracker;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Oooo000 {
    public static final OooO OooO00o = new OooO();
    /**
     * ConcurrentHashMap rejects null keys, so passing a null key throws NullPointerException on
     * the get.
     */
    public static final Map<String, String> OooO0O0 = new ConcurrentHashMap<>();

    // Memoizes non-null lookup results.
    public static String OooO00o(String key) {
        String value = OooO0O0.get(key);
        if (value != null) {
            return value;
        }

        String resolveValue = OooO00o.OooO0O0(key);
        // Null results are not stored, so a key that resolves to null is resolved again on every
        // call. Two concurrent misses may both resolve the key, and the later put wins.
        if (resolveValue != null) {
            OooO0O0.put(key, resolveValue);
        }

        return resolveValue;
    }
}
