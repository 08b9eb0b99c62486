/*
 * Keeps listeners through weak references so that registering one does not keep it alive, and
 * delivers a callback to each one still reachable. Add and remove lock the queue; notifyListeners
 * copies the queue under the same lock, then calls out without holding it, so a callback may add
 * or remove listeners during notification. Cleared references are skipped on notify and pruned on
 * the next add.
 */
package com.tg.virtualbox.utils;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class WeakListenerList<T> {
    public interface Notifier<T> {
        void onNotify(T t);
    }

    public final ConcurrentLinkedQueue<WeakReference<T>> listeners = new ConcurrentLinkedQueue<>();

    public void addListener(T listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            // Scans the whole queue instead of stopping at a match so every cleared reference gets
            // pruned; duplicates are judged by identity (==), not equals.
            boolean found = false;
            Iterator<WeakReference<T>> it = listeners.iterator();
            while (it.hasNext()) {
                WeakReference<T> ref = it.next();
                T value = ref.get();
                if (value == null) {
                    it.remove();
                } else if (value == listener) {
                    found = true;
                }
            }
            if (!found) {
                listeners.add(new WeakReference<>(listener));
            }
        }
    }

    public void removeListener(T listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            Iterator<WeakReference<T>> it = listeners.iterator();
            while (it.hasNext()) {
                T value = it.next().get();
                if (value == listener) {
                    it.remove();
                    break;
                }
            }
        }
    }

    public void notifyListeners(Notifier<T> notifier) {
        ConcurrentLinkedQueue<WeakReference<T>> snapshot = null;
        synchronized (listeners) {
            if (listeners.size() > 0) {
                snapshot = new ConcurrentLinkedQueue<>(listeners);
            }
        }
        if (snapshot == null) {
            return;
        }
        for (WeakReference<T> ref : snapshot) {
            T value = ref.get();
            if (value == null) {
                continue;
            }
            // A listener that throws is logged and skipped, so the remaining listeners are still
            // notified.
            try {
                notifier.onNotify(value);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
