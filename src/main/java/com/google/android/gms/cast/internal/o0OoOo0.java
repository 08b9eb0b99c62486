/*
 * Sends media-control requests as JSON strings on the namespace held in OooO0o0, and interprets
 * the JSON messages that come back. Each request method takes an id from OooO00o, builds a message
 * with requestId, type and often mediaSessionId, hands it to OooO0Oo, and then registers the
 * callback with one of nineteen o00oO0o trackers. OooOOoo parses incoming messages. It replaces or
 * merges the held MediaStatus, stamps the time, notifies the listener in OooO through change bits,
 * and reports results to trackers by request id. Position getters extrapolate from that status and
 * the time stamp.
 */
package com.google.android.gms.cast.internal;

import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.AdBreakStatus;
import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLiveSeekableRange;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class o0OoOo0 extends o0OOO0o {
    /**
     * Namespace string, assigned in the static block and passed to the base constructor.
     */
    public static final String OooO0o0;
    /**
     * Listener set through OooOo0. Every notification path null-checks it, so no listener call
     * happens until one is set.
     */
    private Oooo0 OooO;
    /**
     * Sequence number taken from the last queue message that carried one. A value of -1 means
     * none, in which case QUEUE_UPDATE leaves sequenceNumber out. It is reset to -1 when a status
     * change carries bit 1.
     */
    private int OooOO0;
    /**
     * The current status. It is null before the first status arrives, after OooOo runs, and after
     * a MEDIA_STATUS message with an empty list.
     */
    @Nullable
    private MediaStatus OooO0oO;
    /**
     * elapsedRealtime at which the status position was last refreshed. A value of 0 means never,
     * and Oooo00O and Oooo0O0 then return 0.
     */
    private long OooO0o;

    /**
     * Position of the last SEEK sent, held so that Oooo0O0 reports it instead of extrapolating
     * until OooOOo clears it.
     */
    @Nullable
    private Long OooO0oo;

    /**
     * Trackers by request: OooOO0O handles LOAD and also receives LOAD_FAILED and LOAD_CANCELLED.
     * OooOO0o is PAUSE, OooOOO0 PLAY, OooOOO STOP, OooOOOO SEEK, OooOOo GET_STATUS, OooOOoo
     * EDIT_TRACKS_INFO, OooOo0O QUEUE_UPDATE, OooOoO0 QUEUE_GET_ITEM_IDS, OooOoO QUEUE_GET_ITEMS
     * and OooOoo SKIP_AD. OooOoOO is answered on QUEUE_CHANGE. OooOOOo and OooOOo0 are only
     * consulted while merging a status.
     */
    final o00oO0o OooOO0O;
    final o00oO0o OooOO0o;
    final o00oO0o OooOOO0;
    final o00oO0o OooOOO;
    final o00oO0o OooOOOO;
    final o00oO0o OooOOOo;
    final o00oO0o OooOOo0;
    final o00oO0o OooOOo;
    final o00oO0o OooOOoo;
    final o00oO0o OooOo00;
    final o00oO0o OooOo0;
    final o00oO0o OooOo0O;
    final o00oO0o OooOo0o;
    final o00oO0o OooOo;
    final o00oO0o OooOoO0;
    final o00oO0o OooOoOO;
    final o00oO0o OooOoO;
    final o00oO0o OooOoo0;
    final o00oO0o OooOoo;

    /**
     * Returns the given instance's listener field as is, which may be null.
     */
    static Oooo0 OooOOo0(o0OoOo0 instance
    ) {
        return instance.OooO;
    }

    /**
     * Returns the given instance's stored sequence number, which is -1 when none is held.
     */
    static int Oooo000(o0OoOo0 instance) {
        return instance.OooOO0;
    }

    static {
        int ignored = OooO00o.OooO0OO;
        OooO0o0 = "urn:x-cast:com.google.cast.media";
    }

    public o0OoOo0(@Nullable String name
    ) {
        // Passes the namespace, the tag "MediaControlChannel" and null to the base channel.
        super(OooO0o0, "MediaControlChannel", null);
        // Starts with no sequence number, so the first QUEUE_UPDATE omits it.
        this.OooOO0 = -1;
        // Each tracker is built with a long argument. Only the SEEK tracker, OooOOOO, gets 10000
        // rather than 86400000.
        this.OooOO0O = new o00oO0o(86400000L);
        this.OooOO0o = new o00oO0o(86400000L);
        this.OooOOO0 = new o00oO0o(86400000L);
        this.OooOOO = new o00oO0o(86400000L);
        this.OooOOOO = new o00oO0o(10000L);
        this.OooOOOo = new o00oO0o(86400000L);
        this.OooOOo0 = new o00oO0o(86400000L);
        this.OooOOo = new o00oO0o(86400000L);
        this.OooOOoo = new o00oO0o(86400000L);
        this.OooOo00 = new o00oO0o(86400000L);
        this.OooOo0 = new o00oO0o(86400000L);
        this.OooOo0O = new o00oO0o(86400000L);
        this.OooOo0o = new o00oO0o(86400000L);
        this.OooOo = new o00oO0o(86400000L);
        this.OooOoO0 = new o00oO0o(86400000L);
        this.OooOoOO = new o00oO0o(86400000L);
        this.OooOoO = new o00oO0o(86400000L);
        this.OooOoo0 = new o00oO0o(86400000L);
        this.OooOoo = new o00oO0o(86400000L);
        // Each of the nineteen trackers is passed to the base through OooO0oo before OooOo runs.
        this.OooO0oo(this.OooOO0O);
        this.OooO0oo(this.OooOO0o);
        this.OooO0oo(this.OooOOO0);
        this.OooO0oo(this.OooOOO);
        this.OooO0oo(this.OooOOOO);
        this.OooO0oo(this.OooOOOo);
        this.OooO0oo(this.OooOOo0);
        this.OooO0oo(this.OooOOo);
        this.OooO0oo(this.OooOOoo);
        this.OooO0oo(this.OooOo00);
        this.OooO0oo(this.OooOo0);
        this.OooO0oo(this.OooOo0O);
        this.OooO0oo(this.OooOo0o);
        this.OooO0oo(this.OooOo);
        this.OooO0oo(this.OooOoO0);
        this.OooO0oo(this.OooOoOO);
        this.OooO0oo(this.OooOoO);
        this.OooO0oo(this.OooOoo0);
        this.OooO0oo(this.OooOoo);
        // Starts from a cleared status and a zero time stamp, exactly as after OooO0OO.
        this.OooOo();
    }

    /**
     * Clears the held seek position, so Oooo0O0 goes back to extrapolating from the status.
     */
    static void OooOOo(o0OoOo0 instance, Long seekTime
    ) {
        instance.OooO0oo = null;
    }

    /**
     * Zeroes the time stamp, drops the status, and reports code 2002 to each object that OooO0o()
     * yields. The constructor and OooO0OO both run this.
     */
    private final void OooOo() {
        this.OooO0o = 0;
        this.OooO0oO = null;
        Iterator iterator = this.OooO0o().iterator();
        while (iterator.hasNext()) {
            o00oO0o pendingRequest = (o00oO0o) iterator.next();
            pendingRequest.OooO0OO(2002);
        }
    }

    /**
     * Estimates the position now as position plus elapsed milliseconds times rate, clamped to the
     * range 0 to mediaDuration. For example, position 10000, rate 1.0 and 2500 ms elapsed give
     * 12500; with a duration of 12000 the result is 12000. A duration of 0 or less disables the
     * upper clamp, and a rate of 0 returns the position unchanged.
     */
    private final long OooOo0O(double playbackRate, long position, long mediaDuration) {
        long approximationElapsedTime = SystemClock.elapsedRealtime() - this.OooO0o;
        // A stamp later than the current clock is treated as no time passed, so the stored
        // position is returned as is.
        if (approximationElapsedTime < 0) {
            approximationElapsedTime = 0;
        }
        if (approximationElapsedTime == 0) {
            return position;
        }
        long currentPosition = position + (long) (((double) approximationElapsedTime) * playbackRate);
        if (mediaDuration > 0 && currentPosition > mediaDuration) {
            return mediaDuration;
        } else if (currentPosition < 0) {
            return 0;
        }
        return currentPosition;
    }

    /**
     * Builds QUEUE_UPDATE, omitting each optional field at its neutral value: index 0, jump 0,
     * null or empty items, null shuffle, a repeat mode that maps to null, currentTime -1, and null
     * customData. A currentTime below 0 other than -1 throws IllegalArgumentException before any
     * request id is taken.
     */
    public final long OooO(o00Ooo callback,
            int currentItemIndex, long currentTime,
            @Nullable MediaQueueItem[] items,
            int jump, @Nullable Boolean shuffle,
            @Nullable Integer repeatMode,
            @Nullable JSONObject customData) throws zzao {
        if (currentTime != -1L && currentTime < 0) {
            throw new IllegalArgumentException(
                    "playPosition cannot be negative: " + currentTime);
        }

        JSONObject jsonObject = new JSONObject();
        long requestId = this.OooO00o();

        try {
            jsonObject.put("requestId", requestId);
            jsonObject.put("type", "QUEUE_UPDATE");
            // Oooo0OO throws zzao when no status is held. Since only JSONException is caught here,
            // the call fails before anything is sent.
            jsonObject.put("mediaSessionId", this.Oooo0OO());
            if (currentItemIndex != 0) {
                jsonObject.put("currentItemId", currentItemIndex);
            }
            if (jump != 0) {
                jsonObject.put("jump", jump);
            }
            if (items != null && items.length > 0) {
                JSONArray itemsJSONArray = new JSONArray();
                for (int i = 0; i < items.length; i++) {
                    MediaQueueItem item = items[i];
                    // Each item is serialized by its own OooOoOO and stored at the same index,
                    // which keeps the queue order.
                    JSONObject itemAsJSON = item.OooOoOO();
                    itemsJSONArray.put(i, itemAsJSON);
                }
                jsonObject.put("items", itemsJSONArray);
            }
            if (shuffle != null) {
                jsonObject.put("shuffle", shuffle);
            }

            String repeatModeName = com.google.android.gms.cast.internal.OooO0OO.OooO00o.OooO0O0(repeatMode);
            if (repeatModeName != null) {
                jsonObject.put("repeatMode", repeatModeName);
            }
            if (currentTime != -1L) {
                jsonObject.put("currentTime", OooO00o.OooO0O0(currentTime));
            }
            if (customData != null) {
                jsonObject.put("customData", customData);
            }
            // Sends a sequenceNumber only after a queue message has supplied one, that is while
            // OooOO0 is not -1.
            if (this.OooOooO()) {
                jsonObject.put("sequenceNumber",
                        this.OooOO0);
            }
        } catch (JSONException jsonException) {
        }
        this.OooO0Oo(jsonObject.toString(), requestId,
                null);
        // The callback is wrapped in Oooo000 together with this channel before it is registered
        // under the new id.
        this.OooOo0O.OooO0O0(requestId, new Oooo000(this, callback));
        return requestId;
    }

    private final boolean OooOooO() {
        return this.OooOO0 != -1;
    }

    /**
     * Runs the base class's OooO0oO first, then clears the status and reports 2002 to the trackers
     * through OooOo.
     */
    @Override
    public final void OooO0OO() {
        this.OooO0oO();
        this.OooOo();
    }

    /**
     * GET_STATUS works without a session. mediaSessionId is added only when a status is held, so
     * this never throws zzao.
     */
    public final long OooOO0(o00Ooo callback) {
        JSONObject jsonObject = new JSONObject();
        long requestId = this.OooO00o();
        try {
            jsonObject.put("requestId", requestId);
            jsonObject.put("type", "GET_STATUS");
            if (this.OooO0oO != null) {
                jsonObject.put("mediaSessionId", this.OooO0oO.ooOO());
            }
        } catch (JSONException jsonException) {
        }

        this.OooO0Oo(jsonObject.toString(), requestId, null);
        this.OooOOo.OooO0O0(requestId, callback);
        return requestId;
    }

    public final long OooOO0O(o00Ooo callback, com.google.android.gms.cast.OooOO0O options) throws zzao {
        JSONObject jsonObject = new JSONObject();
        long requestId = this.OooO00o();
        // a fixed sentinel position replaces the explicit one
        long seekPosition = options.OooO0Oo() ? 4294967296000L : options.OooO0O0();
        try {
            jsonObject.put("requestId", requestId);
            jsonObject.put("type", "SEEK");
            jsonObject.put("mediaSessionId", this.Oooo0OO());
            jsonObject.put("currentTime", OooO00o.OooO0O0(seekPosition));
            // A resume state of 1 sends PLAYBACK_START and 2 sends PLAYBACK_PAUSE. Any other value
            // leaves resumeState out.
            if (options.OooO0OO() == 1) {
                jsonObject.put("resumeState", "PLAYBACK_START");
            } else if (options.OooO0OO() == 2) {
                jsonObject.put("resumeState", "PLAYBACK_PAUSE");
            }

            if (options.OooO00o() != null) {
                jsonObject.put("customData", options.OooO00o());
            }
        } catch (JSONException jsonException) {
        }

        this.OooO0Oo(jsonObject.toString(), requestId, null);
        // The sent position is stored after sending. Oooo0O0 then reports it, clamping the
        // sentinel value, until it is cleared.
        this.OooO0oo = Long.valueOf(seekPosition);
        // Wrapped in OooOo with this channel, and registered on the only tracker built with 10000
        // instead of 86400000.
        this.OooOOOO.OooO0O0(requestId, new OooOo(this, callback));
        return requestId;
    }

    public final long OooOO0o(o00Ooo callback, long[] activeTracks) throws zzao {
        // A null array is rejected before a request id is taken. An empty array sends an empty
        // activeTrackIds list.
        if (activeTracks == null) {
            throw new IllegalArgumentException("trackIds cannot be null");
        }
        JSONObject jsonObject = new JSONObject();
        long requestId = this.OooO00o();
        try {
            jsonObject.put("requestId", requestId);
            jsonObject.put("type", "EDIT_TRACKS_INFO");
            jsonObject.put("mediaSessionId", this.Oooo0OO());
            JSONArray trackIdsArray = new JSONArray();
            int i;
            // The loop body sits in the update clause: each track id is put at its own index, so
            // the JSON array mirrors activeTracks in order.
            for (i = 0; i < activeTracks.length; trackIdsArray.put(i, activeTracks[i]), ++i) ;
            jsonObject.put("activeTrackIds", trackIdsArray);
        } catch (JSONException jsonException) {
        }

        this.OooO0Oo(jsonObject.toString(), requestId, null);
        this.OooOOoo.OooO0O0(requestId, callback);
        return requestId;
    }

    public final long OooOOO(o00Ooo callback,
            @Nullable JSONObject customData) throws zzao {
        JSONObject jsonObject = new JSONObject();
        long requestId = this.OooO00o();

        try {
            jsonObject.put("requestId", requestId);
            jsonObject.put("type", "STOP");
            jsonObject.put("mediaSessionId", this.Oooo0OO());
            if (customData != null) {
                jsonObject.put("customData", customData);
            }
        } catch (JSONException jsonException) {
        }

        this.OooO0Oo(jsonObject.toString(), requestId, null);
        this.OooOOO.OooO0O0(requestId, callback);
        return requestId;
    }

    public final long OooOOO0(o00Ooo callback) throws zzao {
        JSONObject message = new JSONObject();
        long requestId = this.OooO00o();

        try {
            message.put("requestId", requestId);
            message.put("type", "SKIP_AD");
            message.put("mediaSessionId", this.Oooo0OO());
        } catch (JSONException jsonException) {
            String errorMessage = jsonException.getMessage();
            OooO00o_4.OooO0o(String.format(Locale.ROOT,
                    "Error creating SkipAd message: %s", errorMessage));
        }
        this.OooO0Oo(message.toString(), requestId, null);
        this.OooOoo.OooO0O0(requestId, callback);
        return requestId;
    }

    @Nullable
    public final MediaInfo OooOOOO() {
        // Null when no status is held; otherwise the status's media info, which may itself be
        // null.
        return OooO0oO == null ? null : this.OooO0oO.Oooo00O();
    }

    @Nullable
    public final MediaStatus OooOOOo() {
        return OooO0oO;
    }

    /**
     * A malformed message or one with no type is caught at the bottom, logged, and otherwise
     * ignored. A missing requestId becomes -1.
     */
    public final void OooOOoo(String message) {
        OooO00o_4.OooO00o("message received: %s", message);
        try {
            JSONObject messageJson = new JSONObject(message);
            String messageType = messageJson.getString("type");
            long requestId = messageJson.optLong("requestId", -1);
            switch (messageType) {
                case "MEDIA_STATUS": {
                    JSONArray statusList = messageJson.getJSONArray("status");

                    // An empty status list drops the status and fires all four listener
                    // notifications, as if everything changed.
                    if (statusList.length() <= 0) {
                        this.OooO0oO = null;

                        OooOoo();
                        OooOoO();
                        OooOoo0();
                        OooOoOO();
                    } else {
                        JSONObject statusJson = statusList.getJSONObject(0);

                        // The status is replaced wholesale when OooOO0O.OooO0o accepts this
                        // request id, or when no status is held yet. Otherwise it is merged.
                        boolean basicLogic = this.OooOO0O.OooO0o(requestId) ||
                                (this.OooO0oO == null);

                        // Becomes 1 in the merge call when OooOOOo or OooOOo0 reports OooO0o0 true
                        // while not accepting this request id.
                        boolean extraLogic = (
                                this.OooOOOo.OooO0o0() &&
                                    !this.OooOOOo.OooO0o(requestId)) ||
                                (this.OooOOo0.OooO0o0() &&
                                        !this.OooOOo0.OooO0o(requestId));

                        int changeFlag;
                        if (!basicLogic) {
                            // The merge returns a bit set. Each bit is tested below to decide the
                            // time stamp refresh and which listener calls to make.
                            changeFlag =
                                    this.OooO0oO.o0OoOo0(statusJson, extraLogic ? 1 : 0);
                        } else {
                            this.OooO0oO = new MediaStatus(statusJson);
                            this.OooO0o = SystemClock.elapsedRealtime();
                            // 127 sets bits 1 through 0x40, so a fresh status fires every listener
                            // branch below. 127 & 0x80 is 0, so the 0x80 branch does not run.
                            changeFlag = 127;
                        }

                        // Bit 1 also forgets the sequence number, so the next QUEUE_UPDATE omits
                        // it until a queue message supplies one again.
                        if ((changeFlag & 1) != 0) {
                            this.OooO0o = SystemClock.elapsedRealtime();
                            this.OooOO0 = -1;
                            OooOoo();
                        }

                        if ((changeFlag & 2) != 0) {
                            this.OooO0o = SystemClock.elapsedRealtime();
                            OooOoo();
                        }

                        // Bit 0x80 only refreshes the time stamp and notifies no one.
                        if ((changeFlag & 0x80) != 0) {
                            this.OooO0o = SystemClock.elapsedRealtime();
                        }

                        if ((changeFlag & 4) != 0) {
                            OooOoO();
                        }

                        if ((changeFlag & 8) != 0) {
                            OooOoo0();
                        }

                        if ((changeFlag & 0x10) != 0) {
                            OooOoOO();
                        }

                        // Bit 0x20 refreshes the time stamp and calls zza on the listener, if one
                        // is set.
                        if ((changeFlag & 0x20) != 0) {
                            this.OooO0o = SystemClock.elapsedRealtime();
                            if (this.OooO != null) {
                                this.OooO.zza();
                            }
                        }

                        if ((changeFlag & 0x40) != 0) {
                            this.OooO0o = SystemClock.elapsedRealtime();
                            OooOoo();
                        }
                    }

                    // After any status message, even an empty one, each object from OooO0o() is
                    // given this request id with status 0.
                    for (o00oO0o r: (List<o00oO0o>) this.OooO0o()) {
                        r.OooO0Oo(requestId, 0,
                                null);
                    }
                    break;
                }
                // Reported to every tracker with code 2100, along with the error parsed from the
                // message.
                case "INVALID_PLAYER_STATE":
                    OooO00o_4.OooO0o("received unexpected error: Invalid Player State.");
                    for (o00oO0o r: (List<o00oO0o>) this.OooO0o()) {
                        r.OooO0Oo(requestId,
                                2100, OooOo0o(messageJson));
                    }
                    break;
                // Load failures go only to the LOAD tracker: code 2100 for LOAD_FAILED and 2101
                // for LOAD_CANCELLED.
                case "LOAD_FAILED":
                    this.OooOO0O.OooO0Oo(requestId,
                            2100,
                                OooOo0o(messageJson));
                    break;
                case "LOAD_CANCELLED":
                    this.OooOO0O.OooO0Oo(requestId,
                            2101,
                            OooOo0o(messageJson));
                    break;
                case "INVALID_REQUEST":
                {
                    OooO00o_4.OooO0o("received unexpected error: Invalid Request.");
                    // Invalid requests are reported to every tracker with code 2001.
                    for (o00oO0o r: (List<o00oO0o>) this.OooO0o()) {
                        r.OooO0Oo(requestId, 2001,
                                OooOo0o(messageJson));
                    }
                    break;
                }

                case "ERROR": {
                    for (o00oO0o r : (List<o00oO0o>) this.OooO0o()) {
                        r.OooO0Oo(requestId,
                                2100, OooOo0o(messageJson));
                    }
                    // The trackers are told first. The listener receives the MediaError, parsed a
                    // second time, only when one is set.
                    if (this.OooO == null) {
                        break;
                    }
                    MediaError error = MediaError.OooOo00(messageJson);
                    OooO.OooOo0o(error);
                    break;
                }

                case "QUEUE_ITEM_IDS": {
                    // The tracker is answered and the sequence number recorded before the listener
                    // check, so both happen even without a listener. A missing itemIds array
                    // throws JSONException, which is caught below after that work is done.
                    this.OooOoO0.OooO0Oo(requestId, 0,
                            null);
                    this.OooOoO0(messageJson, "QUEUE_ITEM_IDS");
                    if (this.OooO == null) {
                        break;
                    }

                    int[] itemIds = OooOooo(
                            messageJson.getJSONArray("itemIds"));
                    if (itemIds == null) {
                        break;
                    }
                    this.OooO.OooOoo0(itemIds);
                    break;
                }

                case "QUEUE_CHANGE": {
                    this.OooOoOO.OooO0Oo(requestId, 0,
                            null);
                    this.OooOoO0(messageJson, "QUEUE_CHANGE");
                    if (this.OooO == null) {
                        break;
                    }

                    // changeType and itemIds are required: a missing one throws JSONException, and
                    // the message is dropped after the tracker is answered. insertBefore defaults
                    // to 0.
                    String changeType = messageJson.getString("changeType");
                    int[] itemIds =  OooOooo(messageJson.getJSONArray("itemIds"));
                    int insertBefore = messageJson.optInt("insertBefore", 0);

                    if (itemIds == null) {
                        break;
                    }

                    switch (changeType) {
                        case "ITEMS_CHANGE":
                            this.OooO.OooOoO0(itemIds);
                            break;
                        case "INSERT":
                            this.OooO.OooOoO(itemIds, insertBefore);
                            break;
                        case "REMOVE":
                            this.OooO.OooOoOO(itemIds);
                            break;
                        // UPDATE passes the id list, the reorder list and insertBefore to OooOoo
                        // when reorderItemIds is present. Otherwise it passes the id list alone to
                        // OooOoo0, the same call used for QUEUE_ITEM_IDS. Unknown change types are
                        // ignored.
                        case "UPDATE":
                            int[] reorderedIds =
                                    OooOooo(messageJson.getJSONArray("itemIds"));
                            com.google.android.gms.common.internal.o000oOoO.OooOO0(reorderedIds,
                                    "A list of item IDs is expected in a QUEUE UPDATE message.");

                            JSONArray itemIdsAfterReordering =
                                    messageJson.optJSONArray("reorderItemIds");

                            if (itemIdsAfterReordering != null) {
                                List<Integer> reorderedIdsList
                                        = OooO00o.OooOO0(reorderedIds);

                                int insertBeforeValue = messageJson.optInt("insertBefore", 0);

                                List<Integer> itemIdsAfterReorderingList =
                                        OooO00o.OooOO0(com.google.android.gms.common.internal.o000oOoO.OooO(
                                                OooOooo(itemIdsAfterReordering)));

                                this.OooO.OooOoo(reorderedIdsList,
                                        itemIdsAfterReorderingList, insertBeforeValue);
                                break;
                            }
                            this.OooO.OooOoo0(reorderedIds);
                            break;
                        default:
                            break;
                    }
                    break;
                }

                case "QUEUE_ITEMS":
                    this.OooOoO.OooO0Oo(requestId, 0, null);
                    this.OooOoO0(messageJson, "QUEUE_ITEMS");
                    if (this.OooO == null) {
                        break;
                    }

                    JSONArray itemsJSONArray = messageJson.getJSONArray("items");
                    // Each JSON item is turned into a MediaQueueItem through its builder, at the
                    // same index, so the array keeps the message's order and length.
                    MediaQueueItem[] items = new MediaQueueItem[itemsJSONArray.length()];
                    for (int i = 0; i < itemsJSONArray.length(); i++) {
                        JSONObject itemJSON = itemsJSONArray.getJSONObject(i);
                        MediaQueueItem.OooO00o builder = new MediaQueueItem.OooO00o(itemJSON);
                        items[i] = builder.OooO00o();
                    }
                    this.OooO.OooOo(items);
                    break;
                default:
                    break;
            }
        } catch (JSONException jsonException) {
            String errorMessage = jsonException.getMessage();
            OooO00o_4.OooO0o("Message is malformed (%s); ignoring: %s",
                    errorMessage, message);
        }
    }

    /**
     * Wraps the MediaError parsed from the message with its customData. customData stays null when
     * the key is absent, and optJSONObject also yields null when the value is not an object.
     */
    private static o000oOoO OooOo0o(JSONObject errorJson) {
        MediaError error = MediaError.OooOo00(errorJson);
        o000oOoO errorResult = new o000oOoO();

        int ignored = OooO00o.OooO0OO;
        JSONObject customData = null;
        if (errorJson.has("customData")) {
            customData = errorJson.optJSONObject("customData");
        }
        errorResult.OooO00o = customData;
        errorResult.OooO0O0 = error;

        return errorResult;
    }

    /**
     * Passing null turns off every listener notification.
     */
    public final void OooOo0(Oooo0 listener) {
        this.OooO = listener;
    }

    /**
     * Reports the given status, with a null result, to each object that OooO0o() yields.
     */
    public final void OooOo00(long requestId, int status) {
        for (o00oO0o r: (List<o00oO0o>) this.OooO0o()) {
            r.OooO0Oo(requestId, status, null);
        }
    }

    /**
     * The reply, QUEUE_ITEM_IDS, answers the same tracker, OooOoO0.
     */
    public final long Oooo(o00Ooo callback) throws zzao {
        JSONObject jsonObject = new JSONObject();
        long requestId = this.OooO00o();

        try {
            jsonObject.put("requestId", requestId);
            jsonObject.put("type", "QUEUE_GET_ITEM_IDS");
            jsonObject.put("mediaSessionId", this.Oooo0OO());
        } catch (JSONException jsonException) {
        }

        this.OooO0Oo(jsonObject.toString(), requestId, null);
        this.OooOoO0.OooO0O0(requestId, callback);
        return requestId;
    }

    /**
     * Start of the live seekable range, or 0 when there is no status or range. When OooOOoo is
     * set, the start moves at rate 1 with no upper clamp, and OooOOOO caps it at the range end.
     * For example, start 60000 plus 5000 ms gives 65000; with an end of 63000 and OooOOOO set, the
     * result is 63000.
     */
    public final long Oooo0() {
        if (this.OooO0oO == null) {
            return 0L;
        }

        MediaLiveSeekableRange seekableRange = this.OooO0oO.OooOoOO();
        if (seekableRange == null) {
            return 0L;
        }

        long start = seekableRange.OooOOO0();
        if (seekableRange.OooOOoo()) {
            start = this.OooOo0O(1, start, -1L);
        }
        if (seekableRange.OooOOOO()) {
            return Math.min(start, seekableRange.OooOO0o());
        }

        return start;
    }

    /**
     * Position within the current ad break. It is 0 when no time stamp, status or ad break exists.
     */
    public final long Oooo00O() {
        if (this.OooO0o == 0) {
            return 0L;
        }

        MediaStatus status = this.OooO0oO;

        if (status == null) {
            return 0L;
        }

        AdBreakStatus adBreakStatus = status.OooOOO0();
        if (adBreakStatus == null) {
            return 0L;
        }

        double playbackRate = status.Oooo00o();

        // A reported rate of 0 counts as 1. Any player state other than 2 then forces the rate to
        // 0, so the position stays frozen.
        if (playbackRate == 0.0D) {
            playbackRate = 1.0D;
        }

        int playerState = status.Oooo0O0();
        if (playerState != 2) {
            playbackRate = 0.0D;
        }

        long adPlaybackPosition = adBreakStatus.OooOOOO();
        // A duration of 0 disables the upper clamp, so only the floor of 0 applies.
        return this.OooOo0O(playbackRate, adPlaybackPosition, 0L);
    }

    /**
     * End of the live seekable range. It stays fixed when OooOOOO is set and otherwise advances at
     * rate 1 from the stamp, with no upper clamp.
     */
    public final long Oooo00o() {
        if (this.OooO0oO == null) {
            return 0;
        }

        MediaLiveSeekableRange seekableRange = this.OooO0oO.OooOoOO();
        if (seekableRange == null) {
            return 0;
        }

        long seekableEnd = seekableRange.OooOO0o();
        if (seekableRange.OooOOOO()) {
            return seekableEnd;
        }

        return this.OooOo0O(1, seekableEnd, -1);
    }

    /**
     * Current stream position. A held seek position wins over extrapolation. The seek sentinel is
     * capped by the live seekable end when a live range exists. Otherwise it is capped by the
     * duration when that is 0 or more; for example, a duration of 300000 gives 300000.
     */
    public final long Oooo0O0() {
        MediaInfo mediaInfo = this.OooOOOO();
        if (mediaInfo == null) {
            return 0;
        }

        if (this.OooO0oO == null) {
            return 0;
        }

        if (this.OooO0oo != null) {
            Long pendingSeekTime = this.OooO0oo;
            if (pendingSeekTime.equals(4294967296000L)) {
                if (this.OooO0oO.OooOoOO() != null) { // live stream logic
                    return Math.min(pendingSeekTime, this.Oooo00o());
                }
                if (this.Oooo0o0() >= 0) {
                    return Math.min(pendingSeekTime, this.Oooo0o0());
                }
            }
            return pendingSeekTime;
        }

        if (this.OooO0o == 0L) {
            return 0L;
        }

        double playbackRate = this.OooO0oO.Oooo00o();
        long streamPosition = this.OooO0oO.OoooO();
        int playerState = this.OooO0oO.Oooo0O0();

        // A rate of 0 or any player state other than 2 means the reported position is returned
        // unmoved.
        if (playbackRate == 0.d || playerState != 2) {
            return streamPosition;
        }

        long streamDuration = mediaInfo.Oooo00o();

        // Extrapolates and clamps to the media duration. For example, position 5000, rate 2.0 and
        // 1000 ms elapsed give 7000.
        return this.OooOo0O(playbackRate, streamPosition, streamDuration);
    }

    /**
     * Every builder that calls this needs a held status. The zzao it throws passes through their
     * JSONException catch blocks.
     */
    public final long Oooo0OO() throws zzao {
        if (this.OooO0oO == null) {
            throw new zzao();
        }

        return this.OooO0oO.ooOO();
    }

    /**
     * LOAD needs no held session, because the JSON comes from the request's own Oooo000. A null
     * result throws before a request id is taken. A later MEDIA_STATUS whose id OooOO0O accepts
     * replaces the status.
     */
    public final long Oooo0o(o00Ooo callback, MediaLoadRequestData loadRequestData) {
        // reject a request that has neither media info nor queue data
        if (loadRequestData.OooOo0o() == null &&
                loadRequestData.OooOoO() == null) {
            throw new IllegalArgumentException("MediaInfo and MediaQueueData " +
                    "should not be both null");
        }
        JSONObject requestJSON = loadRequestData.Oooo000();
        if (requestJSON == null) {
            throw new IllegalArgumentException(
                    "Failed to jsonify the load request due to malformed request");
        }

        long requestId = this.OooO00o();
        try {
            requestJSON.put("requestId", requestId);
            requestJSON.put("type", "LOAD");
        } catch (JSONException jsonException) {
        }

        this.OooO0Oo(requestJSON.toString(), requestId, null);
        this.OooOO0O.OooO0O0(requestId, callback);
        return requestId;
    }

    /**
     * Listener call for change bit 4, skipped when no listener is set.
     */
    private final void OooOoO() {
        if (this.OooO != null) {
            this.OooO.OooO00o();
        }
    }

    /**
     * Records the message's sequenceNumber. When the key is missing, it only logs and keeps the
     * previous value.
     */
    private final void OooOoO0(JSONObject json, String purpose) {
        if (!json.has("sequenceNumber")) {
            OooO00o_4.OooO0o(purpose.concat(" message is missing a sequence number."));
        } else {
            this.OooOO0 = json.optInt("sequenceNumber", -1);
        }
    }

    /**
     * Listener call for change bit 0x10, skipped when no listener is set.
     */
    private final void OooOoOO() {
        if (this.OooO != null) {
            this.OooO.OooO0o0();
        }
    }

    /**
     * Listener call shared by change bits 1, 2 and 0x40, skipped when no listener is set.
     */
    private final void OooOoo() {
        if (this.OooO != null) {
            this.OooO.OooO();
        }
    }

    /**
     * Listener call for change bit 8, skipped when no listener is set.
     */
    private final void OooOoo0() {
        if (this.OooO != null) {
            this.OooO.OooOo0O();
        }
    }

    /**
     * Duration from the current media info, or 0 when there is none.
     */
    public final long Oooo0o0() {
        MediaInfo mediaInfo = this.OooOOOO();
        return mediaInfo == null ? 0L : mediaInfo.Oooo00o();
    }

    /**
     * PAUSE message. It has the same shape as STOP and differs only in its type and its tracker,
     * OooOO0o.
     */
    public final long Oooo0oO(o00Ooo callback, @Nullable JSONObject customData) throws zzao {
        JSONObject jsonObject = new JSONObject();
        long requestId = this.OooO00o();
        try {
            jsonObject.put("requestId", requestId);
            jsonObject.put("type", "PAUSE");
            jsonObject.put("mediaSessionId", this.Oooo0OO());
            if (customData != null) {
                jsonObject.put("customData", customData);
            }
        } catch (JSONException jsonException) {
        }

        this.OooO0Oo(jsonObject.toString(), requestId, null);
        this.OooOO0o.OooO0O0(requestId, callback);
        return requestId;
    }

    /**
     * PLAY message. It has the same shape as STOP and differs only in its type and its tracker,
     * OooOOO0.
     */
    public final long Oooo0oo(o00Ooo callback, @Nullable JSONObject customData) throws zzao {
        JSONObject jsonObject = new JSONObject();
        long requestId = this.OooO00o();
        try {
            jsonObject.put("requestId", requestId);
            jsonObject.put("type", "PLAY");
            jsonObject.put("mediaSessionId", this.Oooo0OO());
            if (customData != null) {
                jsonObject.put("customData", customData);
            }
        } catch (JSONException jsonException) {
        }
        this.OooO0Oo(jsonObject.toString(), requestId, null);
        this.OooOOO0.OooO0O0(requestId, callback);
        return requestId;
    }

    /**
     * Sends the ids in the given order. A null array throws NullPointerException from the for-each
     * loop, which the JSONException catch does not handle.
     */
    public final long OoooO00(o00Ooo callback, int[] itemIds) throws zzao {
        JSONObject jsonObject = new JSONObject();
        long requestId = this.OooO00o();
        try {
            jsonObject.put("requestId", requestId);
            jsonObject.put("type", "QUEUE_GET_ITEMS");
            jsonObject.put("mediaSessionId", this.Oooo0OO());
            JSONArray itemIdsJSONArray = new JSONArray();
            for (int i : itemIds) {
                itemIdsJSONArray.put(i);
            }
            jsonObject.put("itemIds", itemIdsJSONArray);
        } catch (JSONException jsonException) {
        }
        this.OooO0Oo(jsonObject.toString(), requestId, null);
        this.OooOoO.OooO0O0(requestId, callback);
        return requestId;
    }

    /**
     * Copies the JSON array into an int array of the same length. A non-numeric entry makes getInt
     * throw JSONException, which reaches OooOOoo's handler.
     */
    @Nullable
    private static int[] OooOooo(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            return null;
        }

        int[] intArray = new int[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            intArray[i] = jsonArray.getInt(i);
        }
        return intArray;
    }

}
