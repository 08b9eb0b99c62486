// Stand-in for the spider SDK (plugin updates for the p2p service): holds the client, the install's user id and the installed plugin versions.
package com.ralredor.spider.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class SpiderSdk {
    private static final SpiderSdk instance = new SpiderSdk();
    static final String PREFS = "spider_sdk";

    SpiderClient client;

    public static SpiderSdk getInstance() {
        return instance;
    }

    /** The client made by SpiderClient.create(); null before that. */
    public SpiderClient getClient() {
        return client;
    }

    /** A random id made on first use and kept for the install. */
    public String getUserId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("user_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("user_id", id).apply();
        }
        return id;
    }

    /** Version of the installed plugin; 0 when none was installed. */
    public static int getPluginVersion(Context context, String plugin) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("version_" + plugin, 0);
    }
}
