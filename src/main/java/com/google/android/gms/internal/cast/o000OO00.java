/*
 * Displays a formatted duration in a TextView. The session callback registers this object as a
 * progress listener with a 1000 ms period, and OooO0o unregisters it. Refresh, each progress tick
 * and both of those callbacks end in OooO0oO. That method shows the placeholder string when there
 * is no client or OooOOOO() is false; otherwise it passes a value read from the client to the
 * injected formatter.
 */
package com.google.android.gms.internal.cast;

import android.widget.TextView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.R;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class o000OO00 extends com.google.android.gms.cast.framework.media.OooOO0.OooO00o implements RemoteMediaClient.ProgressListener {
    private final TextView OooO0O0;
    private final com.google.android.gms.cast.framework.media.OooOO0.OooO0OO_2 OooO0OO;

    public o000OO00(TextView view, com.google.android.gms.cast.framework.media.OooOO0.OooO0OO_2 formatter) {
        this.OooO0O0 = view;
        this.OooO0OO = formatter;
        // The placeholder is shown from construction until an evaluation finds a usable client.
        this.OooO0O0.setText(view.getContext().getString(R.string.cast_invalid_stream_duration_text));
    }

    @Override
    public final void onProgressUpdated(long progress, long totalDuration) {
        // Both reported values are ignored; the displayed value is re-read from the client
        // instead.
        this.OooO0oO();
    }

    @Override
    public final void OooO0OO() {
        this.OooO0oO();
    }

    @Override
    public final void OooO0o() {
        RemoteMediaClient remoteMediaClient = this.OooO0O0();
        if (remoteMediaClient != null) {
            // The listener is removed before the superclass call, and OooO0oO runs afterwards so
            // the text reflects whatever client state remains.
            remoteMediaClient.removeProgressListener(this);
        }
        super.OooO0o();
        this.OooO0oO();
    }

    @Override
    public final void OooO0o0(com.google.android.gms.cast.framework.OooO0o session) {
        super.OooO0o0(session);
        RemoteMediaClient remoteMediaClient = this.OooO0O0();
        if (remoteMediaClient != null) {
            // The period is in milliseconds, so onProgressUpdated fires roughly once a second
            // while the listener is registered.
            remoteMediaClient.addProgressListener(this, 1000L);
        }
        this.OooO0oO();
    }

    final void OooO0oO() {
        RemoteMediaClient remoteMediaClient = this.OooO0O0();
        if (remoteMediaClient == null || !remoteMediaClient.OooOOOO()) {
            this.OooO0O0.setText(this.OooO0O0.getContext().getString(R.string.cast_invalid_stream_duration_text));
        } else {
            TextView textView = this.OooO0O0;
            // Example: if this returns the MediaInfo marker, the value from OooOOO() is formatted
            // instead; any other value, such as 125000, is formatted unchanged.
            long duration = remoteMediaClient.OooO0oO();
            // Falls back to a second value when the first one equals the MediaInfo marker constant.
            long shown = duration == MediaInfo.OooOO0O_2 ? remoteMediaClient.OooOOO() : duration;
            String text = this.OooO0OO.OooOO0o(shown);
            textView.setText(text);
        }
    }
}
