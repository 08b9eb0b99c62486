/*
 * Fans network events out to two independent listener lists held by a lazily created singleton.
 * refreshNetwork calls the APN dispatch methods, while NetworkMonitorReceiver forwards each raw
 * connectivity Intent through dispatchIntent; each dispatch wraps one interface call in an
 * ObserverList.Notifier.
 */
package com.tg.virtualbox.utils;

import android.content.Context;
import android.content.Intent;

public class NetworkStateDispatcher {
    /**
     * Created on the first getInstance call with double-checked locking; volatile makes other
     * threads see a fully constructed instance.
     */
    public static volatile NetworkStateDispatcher instance;

    /**
     * Both lists hold listeners only through weak references, so a listener must be referenced
     * elsewhere to keep receiving events.
     */
    public ObserverList<NetworkStateListener> stateListeners = new ObserverList<>();
    public ObserverList<IntentListener> intentListeners = new ObserverList<>();

    public static NetworkStateDispatcher getInstance() {
        if (instance == null) {
            synchronized (NetworkStateDispatcher.class) {
                if (instance == null) {
                    instance = new NetworkStateDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * onNetworkChanged gets the apn before and after, onNetworkAvailable the new apn, and
     * onNetworkLost the apn that was in use before the loss.
     */
    public interface NetworkStateListener {
        void onNetworkChanged(APN oldApn, APN newApn);

        void onNetworkAvailable(APN apn);

        void onNetworkLost(APN apn);
    }

    public interface IntentListener {
        void onIntent(Context context, Intent intent);
    }

    /**
     * Listeners run on the dispatching thread. When called from NetworkMonitorReceiver, that is a
     * ThreadPools thread.
     */
    public void dispatchNetworkChanged(final APN oldApn, final APN newApn) {
        stateListeners.notifyAll(new ObserverList.Notifier<NetworkStateListener>() {
            @Override
            public void onNotify(NetworkStateListener listener) {
                listener.onNetworkChanged(oldApn, newApn);
            }
        });
    }


    public void dispatchNetworkAvailable(final APN apn) {
        stateListeners.notifyAll(new ObserverList.Notifier<NetworkStateListener>() {
            @Override
            public void onNotify(NetworkStateListener listener) {
                listener.onNetworkAvailable(apn);
            }
        });
    }

    public void dispatchIntent(final Context context, final Intent intent) {
        intentListeners.notifyAll(new ObserverList.Notifier<IntentListener>() {
            @Override
            public void onNotify(IntentListener listener) {
                listener.onIntent(context, intent);
            }
        });
    }

    public void dispatchNetworkLost(final APN apn) {
        stateListeners.notifyAll(new ObserverList.Notifier<NetworkStateListener>() {
            @Override
            public void onNotify(NetworkStateListener listener) {
                listener.onNetworkLost(apn);
            }
        });
    }
}
