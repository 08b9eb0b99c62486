/*
 * Keeps a MediaQueue's cached item id list (OooO0Oo), id-to-index map (OooO0o0) and item cache
 * (OooO0o) in step with queue events from RemoteMediaClient. Each event turns item ids into
 * positions through the index map. When any id is missing from the map, the handler stops and
 * calls MediaQueue.OooOOo0 instead of patching the queue. A successful update is bracketed by
 * MediaQueue.OooOO0O before and OooO0o0 after, and OooOOO0 runs after each change to the id list.
 */
package com.google.android.gms.cast.framework.media;

import androidx.annotation.VisibleForTesting;

import com.google.android.gms.cast.MediaQueueItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@VisibleForTesting
public final class o000O0O0 extends RemoteMediaClient.Callback {
    final MediaQueue OooO00o_4;

    public o000O0O0(MediaQueue mediaQueue) {
        OooO00o_4 = mediaQueue;
    }

    @Override
    public final void OooO(int[] itemIds, int insertBeforeItemId) {
        int index;
        // An insert-before id of 0 means append: inserting [7, 8] into a 5-item queue puts them at
        // index 5.
        if (insertBeforeItemId == 0) {
            index = OooO00o_4.OooO0Oo.size();
        } else {
            index = OooO00o_4.OooO0o0.get(insertBeforeItemId, -1);
            // An anchor id absent from the index map inserts nothing and calls OooOOo0 instead.
            if (index == -1) {
                OooO00o_4.OooOOo0();
                return;
            }
        }
        int length = itemIds.length;
        MediaQueue.OooOO0O(OooO00o_4);
        // The index is read from the map before the list changes; with the anchor at index 2 and
        // two new ids, those ids take positions 2 and 3, and the old items from 2 onward shift up
        // by two.
        OooO00o_4.OooO0Oo.addAll(index, com.google.android.gms.cast.internal.OooO00o.OooOO0(itemIds));
        MediaQueue.OooOOO0(OooO00o_4);
        MediaQueue.OooO0oO(OooO00o_4, index, length);
        MediaQueue.OooO0o0(OooO00o_4);
    }

    @Override
    public final void OooO0oO() {
        long current = MediaQueue.OooO0OO(OooO00o_4);
        MediaQueue mediaQueue = OooO00o_4;
        // Only a change in the value from MediaQueue.OooO0OO resets the queue. A non-zero new
        // value then also calls OooOOo0, while zero leaves the queue reset without that call.
        if (current != mediaQueue.OooO0O0) {
            mediaQueue.OooO0O0 = current;
            mediaQueue.OooOOO();
            if (OooO00o_4.OooO0O0 != 0L) {
                OooO00o_4.OooOOo0();
            }
        }
    }

    @Override
    public final void OooO0oo(int[] itemIds) {
        List itemIdList = com.google.android.gms.cast.internal.OooO00o.OooOO0(itemIds);
        // An id list equal to the cached one is ignored, so repeated identical updates cause no
        // notifications. Otherwise the item cache and the OooO0oO list are emptied before the new
        // list replaces the old one.
        if (!OooO00o_4.OooO0Oo.equals(itemIdList)) {
            MediaQueue.OooOO0O(OooO00o_4);
            OooO00o_4.OooO0o.evictAll();
            OooO00o_4.OooO0oO.clear();
            OooO00o_4.OooO0Oo = itemIdList;
            MediaQueue.OooOOO0(OooO00o_4);
            MediaQueue.OooO0o(OooO00o_4);
            MediaQueue.OooO0o0(OooO00o_4);
        }
    }

    @Override
    public final void OooOO0(MediaQueueItem[] items) {
        // A set, so an index reached more than once is reported only once.
        Set indexes = new HashSet();
        OooO00o_4.OooO0oO.clear();
        for (MediaQueueItem item : items) {
            int itemId = item.getItemId();
            OooO00o_4.OooO0o.put(itemId, item);
            int index = OooO00o_4.OooO0o0.get(itemId, -1);
            // A returned item whose id has no index stops the event, but items already put into
            // the cache, including this one, stay there.
            if (index == -1) {
                OooO00o_4.OooOOo0();
                return;
            }
            indexes.add(index);
        }
        for (Integer pendingItemId : (List<Integer>) OooO00o_4.OooO0oO) {
            int index = OooO00o_4.OooO0o0.get(pendingItemId, -1);
            if (index != -1) {
                indexes.add(index);
            }
        }
        OooO00o_4.OooO0oO.clear();
        // Indexes are sorted ascending before they are passed on; for example, items at 4 and 1
        // are reported as [1, 4].
        List sortedIndexes = new ArrayList(indexes);
        Collections.sort(sortedIndexes);
        MediaQueue.OooOO0O(OooO00o_4);
        MediaQueue.OooOO0(OooO00o_4, com.google.android.gms.cast.internal.OooO00o.OooOO0o(sortedIndexes));
        MediaQueue.OooO0o0(OooO00o_4);
    }

    @Override
    public final void OooOO0O(int[] itemIds) {
        List indexes = new ArrayList();
        for (int itemId : itemIds) {
            // Each id leaves the item cache and the index map before the next id is checked, so an
            // unknown id midway through leaves the earlier ids already removed when OooOOo0 is
            // called.
            OooO00o_4.OooO0o.remove(itemId);
            int index = OooO00o_4.OooO0o0.get(itemId, -1);
            if (index != -1) {
                OooO00o_4.OooO0o0.delete(itemId);
                indexes.add(Integer.valueOf(index));
            } else {
                OooO00o_4.OooOOo0();
                return;
            }
        }
        // An empty itemIds array yields no indexes and sends no notification at all.
        if (!indexes.isEmpty()) {
            Collections.sort(indexes);
            MediaQueue.OooOO0O(OooO00o_4);
            // removeAll drops every occurrence of each listed id from the cached list.
            OooO00o_4.OooO0Oo.removeAll(com.google.android.gms.cast.internal.OooO00o.OooOO0(itemIds));
            MediaQueue.OooOOO0(OooO00o_4);
            MediaQueue.OooO0oo(OooO00o_4, com.google.android.gms.cast.internal.OooO00o.OooOO0o(indexes));
            MediaQueue.OooO0o0(OooO00o_4);
        }
    }

    @Override
    public final void OooOO0o(List itemIds, List reorderedItemIds, int insertBeforeItemId) {
        int insertIndex;
        int index;
        List indexes = new ArrayList();
        // The insert index is resolved as follows: 0 appends at the end; an empty reorder list
        // logs a message and gives -1; otherwise the anchor's index is used, or, if the anchor is
        // unknown, the current index of the first reordered id.
        if (insertBeforeItemId == 0) {
            insertIndex = OooO00o_4.OooO0Oo.size();
        } else if (reorderedItemIds.isEmpty()) {
            MediaQueue.OooO0Oo(OooO00o_4).OooO0o("Received a Queue Reordered message with an empty reordered items IDs list.");
            insertIndex = -1;
        } else {
            index = OooO00o_4.OooO0o0.get(insertBeforeItemId, -1);
            if (index == -1) {
                index = OooO00o_4.OooO0o0.get(((Integer) reorderedItemIds.get(0)).intValue(), -1);
            }
            insertIndex = index;
        }
        // Indexes are looked up before the list is replaced, so they are the old positions of the
        // reordered items; any unknown id stops the event through OooOOo0.
        for (Integer reorderedItemId : (List<Integer>) reorderedItemIds) {
            int itemId = reorderedItemId;
            index = OooO00o_4.OooO0o0.get(itemId, -1);
            if (index == -1) {
                OooO00o_4.OooOOo0();
                return;
            }
            indexes.add(Integer.valueOf(index));
        }
        MediaQueue.OooOO0O(OooO00o_4);
        // The caller's itemIds list object itself becomes the new id list.
        OooO00o_4.OooO0Oo = itemIds;
        MediaQueue.OooOOO0(OooO00o_4);
        MediaQueue.OooO(OooO00o_4, indexes, insertIndex);
        MediaQueue.OooO0o0(OooO00o_4);
    }

    @Override
    public final void OooOOO() {
        OooO00o_4.OooOOo0();
    }

    @Override
    public final void OooOOO0(int[] itemIds) {
        List indexes = new ArrayList();
        for (int itemId : itemIds) {
            // Unlike the removal handler above, this leaves the index map and the id list
            // unchanged. Only cached items are dropped, and their sorted positions are reported
            // through MediaQueue.OooOO0, the same call used for returned items.
            OooO00o_4.OooO0o.remove(itemId);
            int index = OooO00o_4.OooO0o0.get(itemId, -1);
            if (index != -1) {
                indexes.add(Integer.valueOf(index));
            } else {
                OooO00o_4.OooOOo0();
                return;
            }
        }
        Collections.sort(indexes);
        MediaQueue.OooOO0O(OooO00o_4);
        MediaQueue.OooOO0(OooO00o_4, com.google.android.gms.cast.internal.OooO00o.OooOO0o(indexes));
        MediaQueue.OooO0o0(OooO00o_4);
    }
}
