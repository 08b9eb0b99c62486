package com.tg.virtualbox.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telneria.playersdk.utils.ThreadPools;

/**
 * Listens for connectivity broadcasts. All handling runs on a ThreadPools thread instead of the
 * thread that delivered the broadcast.
 */
public class NetworkMonitorReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The broadcast is handled on a background thread.
        ThreadPools.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String action = intent.getAction();
                String message = "onReceive : " + action;

                // Only the connectivity action is handled. A broadcast without network info is
                // dropped before any refresh or dispatch.
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                    if (networkInfo == null) return;

                    // The refresh runs before the raw intent is dispatched, so intent listeners
                    // already find the refreshed currentNetInfo.
                    NetworkDetector.refreshNetwork();
                    //dispatch
                    NetworkStateDispatcher.getInstance().dispatchIntent(context, intent);
                }
            }
        });
    }
}
