package com.tg.virtualbox.activity.stack;

import androidx.annotation.RestrictTo;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A thread-safe list for callbacks.
 * <p>
 * Notifications iterate over a snapshot, so elements may be added or removed while notifying.
 *
 * @param <T> Type of elements.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CallbackList<T> {

    /**
     * register, unregister and snapshot lock on this queue, so a scan-then-add cannot interleave
     * with another such call.
     */
    public final ConcurrentLinkedQueue<T> items = new ConcurrentLinkedQueue<>();

    /**
     * Add all of the elements from another collection.
     *
     * @param items the collection of items to add
     */
    public void addAll(Collection<T> items) {

        // Skips the duplicate check and the lock. ConcurrentLinkedQueue throws
        // NullPointerException for a null collection or a null element.
        this.items.addAll(items);
    }

    /**
     * Get a snapshot of the list.
     *
     * @return the snapshot as a new list
     */
    public LinkedList<T> snapshot( ) {
        synchronized (items) {
            return new LinkedList<>(items);
        }
    }

    /**
     * Add an element to the list if it is not already present, dropping null entries.
     *
     * @param item the item to add
     */
    public void register(T item) {
        if (item != null) {
            synchronized (items) {
                boolean isFound = false;
                Iterator<T> iterator = items.iterator();
                while (iterator.hasNext()) {
                    T e = iterator.next();

                    if (e == null) {
                        iterator.remove();
                        continue;
                    }

                    // Compares by identity, so equal but distinct objects can both be registered.
                    if (e == item) {
                        isFound = true;
                    }
                }

                if (!isFound) {
                    items.add(item);
                }
            }
        }
    }

    /**
     * Notify items, last added first, until one handled.
     *
     * @param notifier notifier
     * @return true if one of the items handled the event
     */
    public boolean notifyUntilHandled(final ItemPredicate<T> notifier) {
        // Iterates a copy, so callbacks may register or unregister without affecting this pass.
        LinkedList<T> toNotify = snapshot();
        if (toNotify.isEmpty()) {
            return false;
        }
        // Walks newest first. With A, B and C registered, C is asked first, and B and A only if C
        // returns false.
        for (int i = toNotify.size() - 1; i >= 0; i--) {
            T e = toNotify.get(i);
            if (e != null) {
                try {
                    if (notifier.onNotify(e)) {
                        return true;
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Remove an element from the list.
     *
     * @param item the item to remove
     */
    public void unregister(T item) {
        if (item != null) {
            synchronized (items) {
                Iterator<T> iterator = items.iterator();
                while (iterator.hasNext()) {
                    T e = iterator.next();
                    // Removes only the first entry identical to the item.
                    if (e == item) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Notify each item.
     *
     * @param listener listener
     */
    public void notifyEach(ItemAction<T> listener) {
        // Notifies in registration order. An exception from one item is printed and the others
        // still run.
        LinkedList<T> toNotify = snapshot();
        if (toNotify != null) {
            for (T e : toNotify) {
                if (e != null) {
                    try {
                        listener.onNotify(e);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
        }
    }

    public interface ItemAction<T> {

        /**
         * Called when an item needs to be notified.
         *
         * @param item the item
         */
        void onNotify(T item);
    }

    public interface ItemPredicate<T> {

        /**
         * Called when an item needs to be notified.
         *
         * @param item the item
         * @return true if the event was handled, or false to continue further notifications.
         */
        boolean onNotify(T item);
    }
}
