/*
 * Forwards five remote media client callbacks (status, metadata, queue, outgoing request and ad
 * break) to the owning MediaSessionManager, each making the same updateNotification(false) call.
 */
package com.google.android.gms.cast.framework.media.internal;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * Refreshes the owner's notification whenever the remote player reports a change.
 */
final class ControlCallbackAdapter extends RemoteMediaClient.Callback {
    /**
     * Set once in the constructor; every callback below calls updateNotification on it.
     */
    final MediaSessionManager owner;

    ControlCallbackAdapter(MediaSessionManager owner, SessionCallbacks sessionCallbacks) {
        this.owner = owner;
    }

    @Override
    public final void onStatusUpdated() {
        this.owner.updateNotification(false);
    }

    @Override
    public final void onMetadataUpdated() {
        this.owner.updateNotification(false);
    }

    @Override
    public final void onQueueStatusUpdated() {
        this.owner.updateNotification(false);
    }

    @Override
    public final void onSendingRemoteMediaRequest() {
        // This runs when a request is being sent rather than when the player reports a change, yet
        // it triggers the same refresh.
        this.owner.updateNotification(false);
    }

    @Override
    public final void onAdBreakStatusUpdated() {
        this.owner.updateNotification(false);
    }
}
