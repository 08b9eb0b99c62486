/*
 * Receives status and queue events for a RemoteMediaClient and passes each one to that client's
 * two observer lists: the Listener list, reached through the static Ooooo00 accessor, and the
 * Callback list held in field OooOO0O_2. Most events go only to callbacks. OooO and OooO00o first
 * refresh ad break data from the current MediaStatus through OooO0O0, so observers read status and
 * media info that already carry the derived ad breaks. Within each event, listeners are notified
 * before callbacks, and an exception from any observer stops the notifications still to come.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.AdBreakInfo;
import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;

import java.util.List;

final class o000000O implements com.google.android.gms.cast.internal.Oooo0 {
    final RemoteMediaClient OooO00o;

    o000000O(RemoteMediaClient remoteMediaClient, o000000 marker) {
        OooO00o = remoteMediaClient;
    }

    // Copies the ad break state parsed from the current status into the status and media info.
    private final void OooO0O0() {
        RemoteMediaClient client = OooO00o;
        // When RemoteMediaClient.OoooO returns null, nothing is refreshed, and the status and
        // media info keep whatever ad break data they already had.
        if (RemoteMediaClient.OoooO(client) != null) {
            MediaStatus mediaStatus = client.getMediaStatus();
            if (mediaStatus != null) {
                // Both derived values come from the same MediaStatus snapshot, and the status
                // holder is written before the list for the media info is computed.
                mediaStatus.Ooooo00().OooO00o(RemoteMediaClient.OoooO(OooO00o).OooO0O0(mediaStatus));
                List<AdBreakInfo> adBreaks = RemoteMediaClient.OoooO(OooO00o).OooO00o(mediaStatus);
                MediaInfo mediaInfo = OooO00o.getMediaInfo();
                // A status can exist without media info; in that case the computed ad break list
                // is dropped.
                if (mediaInfo != null) {
                    mediaInfo.OoooO00().OooO00o(adBreaks);
                }
            }
        }
    }

    @Override
    public final void OooO() {
        OooO0O0();
        // RemoteMediaClient.Ooooo0o runs only in this event, after the ad break refresh and before
        // any observer hears of it.
        RemoteMediaClient.Ooooo0o(OooO00o);
        for (RemoteMediaClient.Listener listener : (List<RemoteMediaClient.Listener>) RemoteMediaClient.Ooooo00(OooO00o)) {
            listener.OooO();
        }
        for (RemoteMediaClient.Callback callback : (List<RemoteMediaClient.Callback>) OooO00o.OooOO0O_2) {
            callback.OooO0oO();
        }
    }

    @Override
    public final void OooO00o() {
        OooO0O0();
        for (RemoteMediaClient.Listener listener : (List<RemoteMediaClient.Listener>) RemoteMediaClient.Ooooo00(OooO00o)) {
            listener.OooO00o();
        }
        for (RemoteMediaClient.Callback callback : (List<RemoteMediaClient.Callback>) OooO00o.OooOO0O_2) {
            callback.OooO0OO();
        }
    }

    @Override
    public final void OooO0o0() {
        for (RemoteMediaClient.Listener listener : (List<RemoteMediaClient.Listener>) RemoteMediaClient.Ooooo00(OooO00o)) {
            listener.OooO0oO();
        }
        for (RemoteMediaClient.Callback callback : (List<RemoteMediaClient.Callback>) OooO00o.OooOO0O_2) {
            callback.OooO0Oo();
        }
    }

    /**
     * This event and the queue events below reach only Callback observers; Listener observers are
     * not told.
     */
    @Override
    public final void OooO0oo() {
        for (RemoteMediaClient.Callback callback : (List<RemoteMediaClient.Callback>) OooO00o.OooOO0O_2) {
            callback.OooOOO();
        }
    }

    @Override
    public final void OooOo(MediaQueueItem[] items) {
        for (RemoteMediaClient.Callback callback : (List<RemoteMediaClient.Callback>) OooO00o.OooOO0O_2) {
            callback.OooOO0(items);
        }
    }

    @Override
    public final void OooOo0O() {
        for (RemoteMediaClient.Listener listener : (List<RemoteMediaClient.Listener>) RemoteMediaClient.Ooooo00(OooO00o)) {
            listener.OooO0O0();
        }
        for (RemoteMediaClient.Callback callback : (List<RemoteMediaClient.Callback>) OooO00o.OooOO0O_2) {
            callback.OooO0o0();
        }
    }

    @Override
    public final void OooOo0o(MediaError mediaError) {
        for (RemoteMediaClient.Callback callback : (List<RemoteMediaClient.Callback>) OooO00o.OooOO0O_2) {
            callback.OooO0O0(mediaError);
        }
    }

    @Override
    public final void OooOoO(int[] itemIds, int insertBeforeItemId) {
        for (RemoteMediaClient.Callback callback : (List<RemoteMediaClient.Callback>) OooO00o.OooOO0O_2) {
            callback.OooO(itemIds, insertBeforeItemId);
        }
    }

    @Override
    public final void OooOoO0(int[] itemIds) {
        for (RemoteMediaClient.Callback callback : (List<RemoteMediaClient.Callback>) OooO00o.OooOO0O_2) {
            callback.OooOOO0(itemIds);
        }
    }

    @Override
    public final void OooOoOO(int[] itemIds) {
        for (RemoteMediaClient.Callback callback : (List<RemoteMediaClient.Callback>) OooO00o.OooOO0O_2) {
            callback.OooOO0O(itemIds);
        }
    }

    /**
     * The raw List arguments are handed unchanged to every callback, so all callbacks share the
     * same list instances.
     */
    @Override
    public final void OooOoo(List itemIds, List reorderedItemIds, int insertBeforeItemId) {
        for (RemoteMediaClient.Callback callback : (List<RemoteMediaClient.Callback>) OooO00o.OooOO0O_2) {
            callback.OooOO0o(itemIds, reorderedItemIds, insertBeforeItemId);
        }
    }

    @Override
    public final void OooOoo0(int[] itemIds) {
        for (RemoteMediaClient.Callback callback : (List<RemoteMediaClient.Callback>) OooO00o.OooOO0O_2) {
            callback.OooO0oo(itemIds);
        }
    }

    /**
     * Listeners get OooOO0o and callbacks get OooO00o here; the method names differ per list
     * throughout this class, so pair them by this mapping rather than by name.
     */
    @Override
    public final void zza() {
        for (RemoteMediaClient.Listener listener : (List<RemoteMediaClient.Listener>) RemoteMediaClient.Ooooo00(OooO00o)) {
            listener.OooOO0o();
        }
        for (RemoteMediaClient.Callback callback : (List<RemoteMediaClient.Callback>) OooO00o.OooOO0O_2) {
            callback.OooO00o();
        }
    }
}
