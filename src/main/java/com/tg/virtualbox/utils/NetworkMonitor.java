/*
 * Keeps a connectivity BroadcastReceiver registered on the Application while the app is in front.
 * init registers it once; on success the shared switchListener joins AppSwitchNotifier, which then
 * unregisters the receiver on background switches and registers a new one on front switches.
 */
package com.tg.virtualbox.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

public class NetworkMonitor {
    private static final String TAG = "OooO";

    public static volatile boolean initialized;

    public static NetworkMonitorReceiver receiver;
    public static volatile boolean registered;

    public static void init(Context context) {

        if (!initialized) {
            synchronized (NetworkMonitor.class) {
                // initialized becomes true even when registration throws, so later init calls do
                // not retry.
                if (!initialized) {
                    try {
                        DebugLog.logInfo(TAG, "NetworkManager init");
                        registerReceiver2();
                    } catch (Exception e) {
                        DebugLog.logInfo(TAG, Log.getStackTraceString(e));
                    }
                    initialized = true;
                }
            }
        }
    }

    public static void registerReceiver2() {
        receiver = new NetworkMonitorReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        Intent intent = AppEnv.getApplication().registerReceiver(receiver, filter);
        // registerReceiver returns the current sticky broadcast for the filter; only a non-null
        // result sets registered and hooks the switch listener.
        if (intent != null) {
            registered = true;
            AppSwitchNotifier.addListener(switchListener);
        } else {
            registered = false;
        }
    }

    /**
     * This static field keeps the listener strongly reachable, so its weak entry in
     * AppSwitchNotifier is never cleared; re-adding it on each front switch keeps a single entry
     * because ObserverList ignores duplicates.
     */
    public static AppSwitchNotifier.SwitchListener switchListener = new AppSwitchNotifier.SwitchListener() {
        @Override
        public void notifySwitchBackground() {
            DebugLog.logInfo(TAG, "onSwitchBackground");
            if (receiver != null) {
                AppEnv.getApplication().unregisterReceiver(receiver);
                receiver = null;
            }
        }

        @Override
        public void notifySwitchFront() {
            DebugLog.logInfo(TAG, "onSwitchFront");
            if (receiver == null) {
                registerReceiver2();
            }
        }
    };
}
