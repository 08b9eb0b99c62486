/*
 * Keeps listeners by weak reference and calls each live one through a Notifier callback. add and
 * remove hold the queue's lock and compare by identity. notifyAll copies the queue under that lock
 * and calls listeners outside it, so a callback that adds or removes listeners neither blocks nor
 * changes the current pass.
 */
package com.tg.virtualbox.utils;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ObserverList<T> {
    public interface Notifier<T> {
        void onNotify(T t);
    }

    /**
     * 开启此开关时，通知中的异常会在主线程重新抛出
     */
    public static boolean debugMode;

    /**
     * Entries cleared by the garbage collector stay here until a later add sweeps them out.
     */
    public final ConcurrentLinkedQueue<WeakReference<T>> listeners = new ConcurrentLinkedQueue<>();

    public void add(T t) {
        if (t == null) return;

        synchronized (listeners) {
            boolean exists = false;
            for (WeakReference<T> ref : listeners) {
                T t1 = ref.get();
                if (t1 == null) {
                    listeners.remove(ref);
                    continue;
                }

                // Identity comparison: adding the same object twice keeps one entry, while two
                // equal but distinct objects both stay.
                if (t1 == t) {
                    exists = true;
                }

            }

            if (!exists) {
                listeners.add(new WeakReference<>(t));
            }
        }
    }

    public void remove(T t) {
        if (t == null) return;

        synchronized (listeners) {
            for (WeakReference<T> ref : listeners) {
                T t1 = ref.get();
                // Removing only the first match is enough because add never stores the same object
                // twice.
                if (t1 == t) {
                    listeners.remove(ref);
                    break;
                }
            }
        }
    }

    public void notifyAll(Notifier<T> notifier) {
        ConcurrentLinkedQueue<WeakReference<T>> temp = null;
        synchronized (listeners) {
            if (listeners.size() > 0) {
                temp = new ConcurrentLinkedQueue<>(listeners);
            }
        }

        if (temp != null) {
            try {
                for (WeakReference<T> ref : temp) {
                    T t = ref.get();
                    if (t != null) {
                        // Each listener's exception is caught separately, so one failing listener
                        // does not stop the rest from being notified.
                        try {
                            notifier.onNotify(t);
                        } catch (final Throwable t1) {
                            t1.printStackTrace();
                            t1.toString();
                            if (debugMode) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        throw new RuntimeException(t1);
                                    }
                                });
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
