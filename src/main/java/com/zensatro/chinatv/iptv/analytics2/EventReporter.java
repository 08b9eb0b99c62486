/*
 * Sends named analytics events with string parameters through Umeng's agent.
 */
package com.zensatro.chinatv.iptv.analytics2;

import android.text.TextUtils;

import com.zensatro.chinatv.iptv.util.AppContextHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class EventReporter {

    public static void logEvent(String event, Map<String, String> params) {
        // Skips null or empty event names and null maps without reporting.
        if (TextUtils.isEmpty(event) || null == params) return;
        MobclickAgent.onEvent(AppContextHolder.getContext(), event, params);
    }
}
