/*
 * Returns without reporting when the event name is empty or the params are null. Any exception is
 * caught and printed, so callers never see a failure.
 */
package com.zensatro.chinatv.iptv.analytics;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 将事件参数统一转换为字符串后转发给
 * {@link com.zensatro.chinatv.iptv.analytics2.EventReporter#logEvent}。
 */
public class EventReporter {

    public static void track(String eventName, Map<String, Object> params) {
        try {
            if (TextUtils.isEmpty(eventName) || params == null) {
                return;
            }
            Map<String, String> stringParams = new HashMap<>();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // String.valueOf turns a null value into "null" and, for example, 42 into "42".
                stringParams.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            com.zensatro.chinatv.iptv.analytics2.EventReporter.logEvent(eventName, stringParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
