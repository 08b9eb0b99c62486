/*
 * Wraps a media control channel so callers on the main thread can read remote playback state and
 * send playback and queue commands. Read methods take the shared lock and return what the channel
 * has cached, and the state predicates are built on that status. Command methods check that a
 * session object is set, then pass a request object through executeRequest, which turns thrown
 * failures into a completed result. setMediaSession and attachToSession must run before commands
 * succeed, because with no session each command returns an already-failed result. Progress
 * listeners are grouped into one timer per interval, and updateProgressRegistrations starts or
 * stops those timers when the status changes.
 */
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.cast.AdBreakInfo;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastClientControls;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.SessionState;
import com.google.android.gms.cast.internal.CastLogger2;
import com.google.android.gms.cast.internal.MediaControlChannel2;
import com.google.android.gms.cast.internal.MediaSessionException;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.cast.MainThreadHandler;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;
import org.json.JSONObject;

/**
 * Receives raw namespace messages through onSessionStarted and forwards them to the channel, which
 * keeps the cached media info and status.
 */
public class RemoteMediaClient implements Cast.NamespacedMessageHandler {

    /**
     * Lets a caller decide which ad breaks a status contains and whether one is active; the client
     * stores one instance and hands it out through getAdBreakProvider.
     */
    public static interface AdBreakFilter {
        @NonNull
        List<AdBreakInfo> getAdBreaks(@NonNull MediaStatus mediaStatus);

        boolean isAdBreakActive(@NonNull MediaStatus mediaStatus);
    }

    @Deprecated
    public static interface StatusListener {

        void onAdBreakStatusUpdated();

        void onMetadataUpdated();

        void onPreloadStatusUpdated();

        void onQueueStatusUpdated();

        void onSendingRemoteMediaRequest();

        void onStatusUpdated();
    }

    public static interface MediaChannelResult extends Result {
    }

    /**
     * All methods are empty, so a subclass overrides only the events it needs; registered
     * instances are kept in callbacks.
     */
    public static abstract class Callback {
        public void onAdBreakStatusUpdated() {
        }

        public void onMediaError(@NonNull MediaError mediaError) {
        }

        public void onMetadataUpdated() {
        }

        public void onPreloadStatusUpdated() {
        }

        public void onQueueStatusUpdated() {
        }

        public void onSendingRemoteMediaRequest() {
        }

        public void onStatusUpdated() {
        }

        public void onQueueChanged(
                @NonNull List<MediaQueueItem> oldItems,
                @NonNull List<MediaQueueItem> newItems,
                int reason) {
        }

        public void onQueueItemsInserted(@NonNull int[] itemsIds, int insertAtIndex) {
        }

        public void onQueueItemsUpdated(@NonNull MediaQueueItem[] mediaQueueItems) {
        }

        public void onQueueItemsRemoved(@NonNull int[] itemsIds) {
        }

        public void onItemsUpdated(@NonNull int[] itemsIds) {
        }

        public void onAdBreakCleared() {
        }

        public void onItemsRemoved(@NonNull int[] itemsIds) {
        }
    }

    /**
     * Called with position and duration in milliseconds, or with zeros when nothing is loaded (see
     * notifyProgressListeners).
     */
    public static interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }

    @NonNull
    public static final String NAMESPACE = MediaControlChannel2.NAMESPACE;

    /**
     * Null until setMediaSession supplies one; every command method checks it through hasSession
     * and fails with code 17 while it is null.
     */
    @Nullable
    private CastClientControls mediaSession;

    /**
     * Held by the cached-state getters and exposed through getLock, so other classes in this
     * package can read or update channel state under the same monitor.
     */
    private final Object lock = new Object();
    /**
     * Runs on the main looper; setMediaSession clears all its pending callbacks and messages when
     * the old session is detached.
     */
    private final Handler handler = new MainThreadHandler(Looper.getMainLooper());
    /**
     * Maps an update interval in milliseconds to the single timer that serves every listener
     * registered with that interval.
     */
    private final Map<Long, ProgressTimer> progressRegistrations = new ConcurrentHashMap<>();
    private final List<StatusListener> statusListeners = new CopyOnWriteArrayList<>();
    /**
     * Reverse index from listener to its timer, so a listener can be registered only once and can
     * be found again on unregister.
     */
    private final Map<ProgressListener, ProgressTimer> listenerRegistrations = new ConcurrentHashMap<>();
    final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private final MediaControlChannel2 castChannel;
    private final MediaRequestSender statusForwarder = new MediaRequestSender(this);

    @NotOnlyInitialized
    private final QueueState queue;
    private TaskCompletionSource sessionStateTask;
    private static final CastLogger2 LOG = new CastLogger2("RemoteMediaClient");

    private AdBreakFilter adBreakProvider;


    /**
     * Wires the channel to this client: the listener receives media updates and statusForwarder
     * sends outgoing requests, so both must be set before any request is made.
     */
    public RemoteMediaClient(MediaControlChannel2 channel) {
        castChannel = Preconditions.checkNotNull(channel);
        castChannel.setListener(new MediaUpdateDispatcher(this, null));
        castChannel.setRequestSender(statusForwarder);
        queue = new QueueState(this, 20, 20);
    }

    /**
     * Static package-level accessors that let other classes in this package read this client's
     * private fields.
     */
    static AdBreakFilter getAdBreakProvider(RemoteMediaClient client) {
        return client.adBreakProvider;
    }

    static Handler getHandler(RemoteMediaClient client) {
        return client.handler;
    }

    static CastLogger2 getLog() {
        return LOG;
    }

    static Object getLock(RemoteMediaClient client) {
        return client.lock;
    }

    static List<StatusListener> getStatusListeners(RemoteMediaClient client) {
        return client.statusListeners;
    }

    static MediaControlChannel2 getCastChannel(RemoteMediaClient client) {
        return client.castChannel;
    }

    static void dispatchProgressUpdate(RemoteMediaClient client, Set<ProgressListener> listeners) {
        client.notifyProgressListeners(listeners);
    }

    /**
     * Returns a result that is already completed with the given code and message, so callers can
     * await it like a real request without anything being sent.
     */
    @NonNull
    public static PendingResult<MediaChannelResult> createFailedResult(int statusCode, @Nullable String statusMessage) {
        FailedPendingResult result = new FailedPendingResult();
        Status status = new Status(statusCode, statusMessage);
        result.setResult(new FailedMediaChannelResult(result, status));
        return result;
    }

    /**
     * Brings each timer in line with the current state: it starts timers when media becomes active
     * and stops them when it is no longer active. A running timer then pushes an immediate update
     * when the player is buffering, loading, paused or has a loading queue item; the playing state
     * alone does not trigger this extra push.
     */
    static void updateProgressRegistrations(RemoteMediaClient client) {
        for (ProgressTimer s : client.progressRegistrations.values()) {
            if (client.isMediaActive() && !s.isRunning()) {
                s.start();
            } else if (!client.isMediaActive() && s.isRunning()) {
                s.stop();
            }
            if (s.isRunning() && (client.isBuffering() || client.isLoadingMedia() || client.isPaused() || client.hasQueueItems())) {
                client.notifyProgressListeners(ProgressTimer.readListeners(s));
            }
        }
    }

    /**
     * Looks up the queue item whose id equals the status's loading item id; returns null when no
     * status is cached or the queue has no such item.
     */
    @Nullable
    public MediaQueueItem getCurrentItem() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        MediaStatus status = getMediaStatus();
        if (status == null) {
            return null;
        }
        return status.getQueueItemById(status.getLoadingItemId());
    }

    /**
     * Every incoming message on the registered namespace goes straight to the channel, which
     * parses it and updates the cached status.
     */
    @Override // com.google.android.gms.cast.Cast.NamespacedMessageHandler
    public void onSessionStarted(@NonNull CastDevice device, @NonNull String namespace, @NonNull String message) {
        castChannel.onMessageReceived(message);
    }

    /**
     * Runs the request right away and returns the same object as its pending result.
     * IllegalArgumentException is rethrown so bad arguments reach the caller, while any other
     * throwable is caught and turned into a finished result with code 2100 instead of an
     * exception.
     */
    private static PendingMediaResult executeRequest(PendingMediaResult pendingMediaResult) {
        try {
            pendingMediaResult.run();
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Throwable th) {
            // Any other failure completes the request with status code 2100.
            Status status = new Status(2100);
            pendingMediaResult.setResult(new FailureResultCallback(pendingMediaResult, status));
        }
        return pendingMediaResult;
    }

    @Deprecated
    public void addStatusListener(@NonNull StatusListener statusListener) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (statusListener != null) {
            statusListeners.add(statusListener);
        }
    }

    public long getAdBreakPosition() {
        synchronized (lock) {
            Preconditions.checkMainThread("Must be called from the main thread.");
            return castChannel.getAdBreakPosition();
        }
    }

    public long getLiveSeekableRangeStart() {
        synchronized (lock) {
            Preconditions.checkMainThread("Must be called from the main thread.");
            return castChannel.getLiveSeekableStart();
        }
    }

    public long getLiveSeekableRangeEnd() {
        synchronized (lock) {
            Preconditions.checkMainThread("Must be called from the main thread.");
            return castChannel.getLiveSeekableEnd();
        }
    }

    public long getApproximateStreamPosition() {
        synchronized (lock) {
            Preconditions.checkMainThread("Must be called from the main thread.");
            return castChannel.getApproximateStreamPosition();
        }
    }

    /**
     * Returns 0 when no status is cached.
     */
    public int getIdleReason() {
        synchronized (lock) {
            Preconditions.checkMainThread("Must be called from the main thread.");
            MediaStatus mediaStatus = getMediaStatus();
            return mediaStatus != null ? mediaStatus.getIdleReason() : 0;
        }
    }

    @Nullable
    public MediaInfo getMediaInfo() {
        synchronized (lock) {
            Preconditions.checkMainThread("Must be called from the main thread.");
            return castChannel.getMediaInfo();
        }
    }

    @Nullable
    public MediaStatus getMediaStatus() {
        synchronized (lock) {
            Preconditions.checkMainThread("Must be called from the main thread.");
            return castChannel.getMediaStatus();
        }
    }

    /**
     * Unlike the other getters, this one does not take the lock.
     */
    @NonNull
    public String getSessionId() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        return castChannel.getSessionId();
    }

    public long getStreamDuration() {
        synchronized (lock) {
            Preconditions.checkMainThread("Must be called from the main thread.");
            return castChannel.getStreamDuration();
        }
    }

    /**
     * Despite its name, this returns the player state code from the cached status, or 1 when there
     * is no status; togglePlayback depends on this value.
     */
    public int getPlaybackRate() {
        synchronized (lock) {
            Preconditions.checkMainThread("Must be called from the main thread.");
            MediaStatus mediaStatus = getMediaStatus();
            return mediaStatus != null ? mediaStatus.getPlayerState() : 1;
        }
    }

    /**
     * Maps the cached status to another set of state codes, checked in order: buffering gives 6,
     * playing 3, paused 2, and a loading queue item with media also gives 6. Everything else gives
     * 0, including the case where no media info is cached. For example, a status with state 4 (the
     * buffering code) returns 6 before the playing check runs.
     */
    public final int getPlayerState() {
        if (getMediaInfo() != null && isMediaActive()) {
            if (isBuffering()) {
                return 6;
            }
            if (isPlaying()) {
                return 3;
            }
            if (isPaused()) {
                return 2;
            }
            if (hasQueueItems()) {
                MediaQueueItem currentItem = getCurrentItem();
                if (currentItem != null && currentItem.getMedia() != null) {
                    return 6;
                }
            }
        }
        return 0;
    }

    public boolean isBuffering() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        MediaStatus mediaStatus = getMediaStatus();
        // Treats player state 4 as buffering; togglePlayback also pauses on this code.
        return mediaStatus != null && mediaStatus.getPlayerState() == 4;
    }

    /**
     * A loading item id of 0 is read as no queue item being loaded.
     */
    public boolean hasQueueItems() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        MediaStatus mediaStatus = getMediaStatus();
        return mediaStatus != null && mediaStatus.getLoadingItemId() != 0;
    }

    private final boolean hasSession() {
        return mediaSession != null;
    }

    public boolean isLiveStream() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        MediaInfo mediaInfo = getMediaInfo();
        // Stream type 2 is the value this class treats as a live stream; isPaused and isPlayingAd
        // depend on it.
        return mediaInfo != null && mediaInfo.getStreamType() == 2;
    }

    /**
     * True if any one of the five state predicates holds; this gates progress timers, looping
     * checks and repeat checks.
     */
    public boolean isMediaActive() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        return isBuffering() || isLoadingMedia() || isPlaying() || isPaused() || hasQueueItems();
    }

    final boolean isLoadingMedia() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        MediaStatus mediaStatus = getMediaStatus();
        return mediaStatus != null && mediaStatus.getPlayerState() == 5;
    }

    public boolean isMuted() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        MediaStatus mediaStatus = getMediaStatus();
        return mediaStatus != null && mediaStatus.isMute();
    }

    /**
     * Player state 3 counts as paused. A live stream whose idle reason is 2 also counts as paused,
     * even though its player state is not 3.
     */
    public boolean isPaused() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        MediaStatus mediaStatus = getMediaStatus();
        if (mediaStatus == null) {
            return false;
        }
        if (mediaStatus.getPlayerState() == 3) {
            return true;
        }
        return isLiveStream() && getIdleReason() == 2;
    }

    public boolean isPlaying() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        MediaStatus mediaStatus = getMediaStatus();
        return mediaStatus != null && mediaStatus.getPlayerState() == 2;
    }

    /**
     * Takes a copy of the listeners first, so changes to the passed set during callbacks do not
     * affect this pass. An active player reports the live position and duration. With only a
     * loading queue item, it reports position 0 and that item's media duration, and if the item or
     * its media is missing no listener is called. Otherwise every listener gets (0, 0).
     */
    private final void notifyProgressListeners(Set<ProgressListener> set) {
        HashSet<ProgressListener> hashSet = new HashSet<>(set);
        if (isPlaying() || isPaused() || isBuffering() || isLoadingMedia()) {
            for (ProgressListener progressListener : hashSet) {
                progressListener.onProgressUpdated(getApproximateStreamPosition(), getStreamDuration());
            }
        } else if (hasQueueItems()) {
            MediaQueueItem currentItem = getCurrentItem();
            if (currentItem != null) {
                MediaInfo streamDuration = currentItem.getMedia();
                if (streamDuration != null) {
                    for (ProgressListener progressListener2 : hashSet) {
                        progressListener2.onProgressUpdated(0, streamDuration.getStreamDuration());
                    }
                }
            }
        } else {
            for (ProgressListener progressListener3 : hashSet) {
                progressListener3.onProgressUpdated(0, 0);
            }
        }
    }

    /**
     * The other loadMedia overloads end up here, and resumeSessionState calls it too.
     */
    @NonNull
    public PendingResult<MediaChannelResult> loadMedia(@NonNull MediaLoadRequestData mediaLoadRequestData) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (!hasSession()) {
            return createFailedResult(17, null);
        }
        return executeRequest(new LoadRequest(this, mediaLoadRequestData));
    }

    @NonNull
    public PendingResult<MediaChannelResult> pause() {
        return pause((JSONObject) null);
    }

    @NonNull
    public PendingResult<MediaChannelResult> play() {
        return play((JSONObject) null);
    }

    @NonNull
    public PendingResult<MediaChannelResult> pause(@Nullable JSONObject jSONObject) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (!hasSession()) {
            return createFailedResult(17, null);
        }
        return executeRequest(new PauseRequest(this, jSONObject));
    }

    /**
     * Removing the last listener of an interval also drops that interval's timer from
     * progressRegistrations and stops it, so a later registration with the same interval creates a
     * new timer.
     */
    public void unregisterProgressListener(@NonNull ProgressListener progressListener) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        ProgressTimer remove = listenerRegistrations.remove(progressListener);
        if (remove != null) {
            remove.removeListener(progressListener);
            if (!remove.hasListeners()) {
                progressRegistrations.remove(Long.valueOf(remove.getDelayMillis()));
                remove.stop();
            }
        }
    }

    public void addCallback(@NonNull Callback callback) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    /**
     * Null is ignored; removing a callback that was never added has no effect.
     */
    public void removeCallback(@NonNull Callback callback) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (callback != null) {
            callbacks.remove(callback);
        }
    }

    @NonNull
    public PendingResult<MediaChannelResult> play(@Nullable JSONObject jSONObject) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (!hasSession()) {
            return createFailedResult(17, null);
        }
        return executeRequest(new PlayRequest(this, jSONObject));
    }

    @NonNull
    public PendingResult<MediaChannelResult> stop(@Nullable JSONObject jSONObject) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (!hasSession()) {
            return createFailedResult(17, null);
        }
        return executeRequest(new StopRequest(this, jSONObject));
    }

    /**
     * States 4 and 2 lead to pause and all other codes lead to play, including 1 when no status is
     * cached. For example, while buffering (state 4) the call sends pause. The pending results are
     * dropped, so the outcome is not observed here.
     */
    public void togglePlayback() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        int playerState = getPlaybackRate();
        if (playerState == 4 || playerState == 2) {
            pause();
        } else {
            play();
        }
    }

    @Deprecated
    public void removeStatusListener(@NonNull StatusListener statusListener) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (statusListener != null) {
            statusListeners.remove(statusListener);
        }
    }

    @Deprecated
    @NonNull
    public PendingResult<MediaChannelResult> seek(long j) {
        return seek(j, 0, null);
    }

    /**
     * Packs the arguments into MediaSeekOptions and sends them through the options-based seek.
     */
    @Deprecated
    @NonNull
    public PendingResult<MediaChannelResult> seek(long j, int i, @Nullable JSONObject jSONObject) {
        MediaSeekOptions.Builder builder = new MediaSeekOptions.Builder();
        builder.setPosition(j);
        builder.setResumeState(i);
        builder.setCustomData(jSONObject);
        return seek(builder.build());
    }

    /**
     * Returns false for a null listener or one that is already registered, whatever interval is
     * requested. Listeners with the same interval j share one timer: registering A and B at 1000
     * ms creates one timer with both listeners. The timer starts right away only if media is
     * active; otherwise updateProgressRegistrations starts it later.
     */
    public boolean registerProgressListener(@NonNull ProgressListener progressListener, long j) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (progressListener == null || listenerRegistrations.containsKey(progressListener)) {
            return false;
        }
        Long valueOf = Long.valueOf(j);
        ProgressTimer progressTimer = progressRegistrations.get(valueOf);
        if (progressTimer == null) {
            progressTimer = new ProgressTimer(this, j);
            progressRegistrations.put(valueOf, progressTimer);
        }
        progressTimer.addListener(progressListener);
        listenerRegistrations.put(progressListener, progressTimer);
        if (isMediaActive()) {
            progressTimer.start();
        }
        return true;
    }

    @NonNull
    public PendingResult<MediaChannelResult> fetchQueue() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (!hasSession()) {
            return createFailedResult(17, null);
        }
        return executeRequest(new FetchQueueRequest(this));
    }

    @NonNull
    public PendingResult<MediaChannelResult> queuePrevious() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (!hasSession()) {
            return createFailedResult(17, null);
        }
        return executeRequest(new QueuePrevRequest(this));
    }

    @NonNull
    public PendingResult<MediaChannelResult> seek(@NonNull MediaSeekOptions mediaSeekOptions) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (!hasSession()) {
            return createFailedResult(17, null);
        }
        return executeRequest(new SeekRequest(this, mediaSeekOptions));
    }

    @NonNull
    public PendingResult<MediaChannelResult> queueRemoveItems(@NonNull long[] itemIds) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (!hasSession()) {
            return createFailedResult(17, null);
        }
        return executeRequest(new QueueRemoveRequest(this, itemIds));
    }

    @NonNull
    public PendingResult<MediaChannelResult> queueNext(@Nullable JSONObject jSONObject) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (!hasSession()) {
            return createFailedResult(17, null);
        }
        return executeRequest(new QueueNextRequest(this, jSONObject));
    }

    /**
     * Copies each field of the load options into a request builder, so fields the options object
     * does not hold keep the builder's defaults.
     */
    @NonNull
    public PendingResult<MediaChannelResult> loadMedia(@NonNull MediaInfo mediaInfo, @NonNull MediaLoadOptions mediaLoadOptions) {
        MediaLoadRequestData.Builder builder = new MediaLoadRequestData.Builder();
        builder.setMediaInfo(mediaInfo);
        builder.setAutoplay(mediaLoadOptions.getAutoplay());
        builder.setCurrentTime(mediaLoadOptions.getPlayPosition());
        builder.setPlaybackRate(mediaLoadOptions.getPlaybackRate());
        builder.setActiveTrackIds(mediaLoadOptions.getActiveTrackIds());
        builder.setCustomData(mediaLoadOptions.getCustomData());
        builder.setCredentials(mediaLoadOptions.getCredentials());
        builder.setCredentialsType(mediaLoadOptions.getCredentialsType());
        return loadMedia(builder.build());
    }

    @NonNull
    public PendingResult<MediaChannelResult> queueNext() {
        return queueNext((JSONObject) null);
    }

    /**
     * Only autoplay and the start position are set; every other option keeps the MediaLoadOptions
     * defaults.
     */
    @Deprecated
    @NonNull
    public PendingResult<MediaChannelResult> loadMedia(@NonNull MediaInfo mediaInfo, boolean z, long j) {
        MediaLoadOptions.Builder builder = new MediaLoadOptions.Builder();
        builder.setAutoplay(z);
        builder.setPlayPosition(j);
        return loadMedia(mediaInfo, builder.build());
    }

    @NonNull
    public PendingResult<MediaChannelResult> queueUpdateItems(@Nullable JSONObject jSONObject) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (!hasSession()) {
            return createFailedResult(17, null);
        }
        return executeRequest(new QueueUpdateRequest(this, jSONObject));
    }

    /**
     * The true flag and the id array are passed on to QueueReorderRequest unchanged.
     */
    @NonNull
    public final PendingResult queueReorderItems(@NonNull int[] iArr) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (!hasSession()) {
            return createFailedResult(17, null);
        }
        return executeRequest(new QueueReorderRequest(this, true, iArr));
    }

    /**
     * Builds a snapshot from the cached media info and status, with the current position from
     * getApproximateStreamPosition. The task fails with MediaSessionException when there is no
     * session or either cached value is null. A session with info but no status therefore still
     * fails. Each call replaces sessionStateTask, and the task is already complete when it is
     * returned.
     */
    @NonNull
    public final Task createSessionState(@Nullable JSONObject jSONObject) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (!hasSession()) {
            return Tasks.forException(new MediaSessionException());
        }
        this.sessionStateTask = new TaskCompletionSource();
        LOG.log("create SessionState with cached mediaInfo and mediaStatus");
        MediaInfo mediaInfo = getMediaInfo();
        MediaStatus mediaStatus = getMediaStatus();
        SessionState sessionState = null;
        if (mediaInfo != null && mediaStatus != null) {
            MediaLoadRequestData.Builder builder = new MediaLoadRequestData.Builder();
            builder.setMediaInfo(mediaInfo);
            builder.setCurrentTime(getApproximateStreamPosition());
            builder.setQueueData(mediaStatus.getQueueData());
            builder.setPlaybackRate(mediaStatus.getPlaybackRate());
            builder.setActiveTrackIds(mediaStatus.getActiveTrackIds());
            builder.setCustomData(mediaStatus.getCustomData());
            MediaLoadRequestData build = builder.build();
            SessionState.Builder builder2 = new SessionState.Builder();
            builder2.setLoadRequestData(build);
            sessionState = builder2.build();
        }
        TaskCompletionSource taskCompletionSource = this.sessionStateTask;
        if (sessionState != null) {
            taskCompletionSource.setResult(sessionState);
        } else {
            taskCompletionSource.setException(new MediaSessionException());
        }
        return this.sessionStateTask.getTask();
    }

    /**
     * Does nothing until setMediaSession has stored a session. It registers this client as the
     * message handler under the current session id, then requests the queue so the cached state is
     * filled in.
     */
    public final void attachToSession() {
        CastClientControls castClientControls = this.mediaSession;
        if (castClientControls == null) {
            return;
        }
        castClientControls.setMessageHandler(getSessionId(), this);
        fetchQueue();
    }

    /**
     * Replays a saved snapshot by loading its request data; a null state or state with no load
     * data does nothing.
     */
    public final void resumeSessionState(@Nullable SessionState sessionState) {
        if (sessionState == null) {
            return;
        }
        MediaLoadRequestData mediaLoadRequestData = sessionState.getLoadRequestData();
        if (mediaLoadRequestData != null) {
            LOG.log("resume SessionState");
            loadMedia(mediaLoadRequestData);
        }
    }

    /**
     * Does nothing when the same instance is passed again. When replacing a session, the old one
     * is torn down first: the channel is detached, the queue is cleared, the old session detaches
     * under the current id, the forwarder loses its device and pending handler work is dropped.
     * Only after that is the new session stored and attached to the forwarder. Passing null leaves
     * the client with no session.
     */
    public final void setMediaSession(@Nullable CastClientControls castClientControls) {
        CastClientControls castClientControls2 = this.mediaSession;
        if (castClientControls2 != castClientControls) {
            if (castClientControls2 != null) {
                this.castChannel.onDetached();
                this.queue.clear();
                castClientControls2.detach(getSessionId());
                this.statusForwarder.setDevice(null);
                this.handler.removeCallbacksAndMessages(null);
            }
            this.mediaSession = castClientControls;
            if (castClientControls != null) {
                this.statusForwarder.setDevice(castClientControls);
            }
        }
    }

    /**
     * Returns true when command flag 64 is supported or the repeat mode is not 0. With repeat mode
     * 0, it returns true only if the current item is in the queue and is not the last one. For
     * example, with 3 items, index 2 gives 2 >= 2 and returns false, while index 1 returns true.
     * checkNotNull is safe here because an active state implies a cached status.
     */
    public final boolean isLoopingEnabled() {
        if (!isMediaActive()) {
            return false;
        }
        MediaStatus mediaStatus = Preconditions.checkNotNull(getMediaStatus());
        if (mediaStatus.isMediaCommandSupported(64L)) {
            return true;
        }
        if (mediaStatus.getQueueRepeatMode() == 0) {
            Integer queueIndexForItemId = mediaStatus.getIndexById(mediaStatus.getCurrentItemId());
            if (queueIndexForItemId == null || queueIndexForItemId.intValue() >= mediaStatus.getQueueItemCount() - 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true for any media that is not a live stream. For a live stream it needs command
     * flag 2 and a live seekable range in the cached status.
     */
    public final boolean isPlayingAd() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (!isLiveStream()) {
            return true;
        }
        MediaStatus mediaStatus = getMediaStatus();
        if (mediaStatus == null) {
            return false;
        }
        return mediaStatus.isMediaCommandSupported(2L) && mediaStatus.getLiveSeekableRange() != null;
    }

    /**
     * Mirrors isLoopingEnabled from the front of the queue, using command flag 128. With repeat
     * mode 0 it is false when the current item is missing or at index 0, so index 0 returns false
     * and index 2 returns true.
     */
    public final boolean isRepeatSingle() {
        if (!isMediaActive()) {
            return false;
        }
        MediaStatus mediaStatus = Preconditions.checkNotNull(getMediaStatus());
        if (mediaStatus.isMediaCommandSupported(128L)) {
            return true;
        }
        if (mediaStatus.getQueueRepeatMode() == 0) {
            Integer queueIndexForItemId = mediaStatus.getIndexById(mediaStatus.getCurrentItemId());
            if (queueIndexForItemId == null || queueIndexForItemId.intValue() <= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Despite its name, this only sends a FetchItemIdsRequest with the flag set to true, and like
     * the other commands it fails with code 17 when no session is set.
     */
    @NonNull
    public final PendingResult togglePlaybackOrFetch() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (!hasSession()) {
            return createFailedResult(17, null);
        }
        return executeRequest(new FetchItemIdsRequest(this, true));
    }
}
