/*
 * Static helpers over the default EventBus: posting, registering only when not yet registered,
 * unregistering, and clearing a sticky event by class.
 */
package com.zensatro.chinatv.iptv.util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * EventBus 工具类
 */
public class EventBusUtils {
    public static <T> void register(Class<T> clz) {
        // Registers nothing; it removes the sticky event stored for clz, so subscribers
        // registering later no longer receive it.
        EventBus.getDefault().removeStickyEvent(clz);
    }

    public static void post(Object msg) {
        EventBus.getDefault().post(msg);
    }


    public static void registerIfNotRegistered(Object o) {
        if (!EventBus.getDefault().isRegistered(o)) {
            try {
                EventBus.getDefault().register(o);
            } catch (EventBusException ignore) {
            }
        }
    }

    public static void unregister(Object object) {
        EventBus.getDefault().unregister(object);
    }
}
