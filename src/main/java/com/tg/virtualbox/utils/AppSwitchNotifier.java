/*
 * Broadcasts foreground and background switches to registered SwitchListener objects through a
 * static ObserverList; whoever detects a switch calls notifySwitchBackground or notifySwitchFront,
 * and each call fans out to every listener still referenced.
 */
package com.tg.virtualbox.utils;

public class AppSwitchNotifier {
    public static boolean enabled;

    /**
     * Listeners are held weakly by ObserverList, so a listener must stay reachable elsewhere or it
     * silently stops receiving calls.
     */
    public static ObserverList<SwitchListener> listeners = new ObserverList<SwitchListener>();

    public static interface SwitchListener {
        public void notifySwitchBackground();

        public void notifySwitchFront();
    }

    public static void notifySwitchBackground() {
        listeners.notifyAll(new ObserverList.Notifier<SwitchListener>() {
            @Override
            public void onNotify(SwitchListener listener) {
                listener.notifySwitchBackground();
            }
        });
    }

    public static void notifySwitchFront() {
        listeners.notifyAll(new ObserverList.Notifier<SwitchListener>() {
            @Override
            public void onNotify(SwitchListener listener) {
                listener.notifySwitchFront();
            }
        });
    }

    public static void addListener(SwitchListener listener) {
        listeners.add(listener);
    }
}
