/*
 * Shows the current media's title in a TextView. On each refresh it walks from the remote media
 * client to its MediaInfo and then to its metadata, stopping quietly at the first null. It then
 * writes the string the helper derives from that metadata.
 */
package com.google.android.gms.internal.cast;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.internal.o0OOO0o;

public final class o000O0 extends com.google.android.gms.cast.framework.media.OooOO0.OooO00o {
    private final TextView OooO0O0;

    public o000O0(@NonNull TextView view) {
        this.OooO0O0 = view;
    }

    @Override
    public final void OooO0OO() {
        // With no client, media info or metadata, the view keeps whatever text it already had,
        // because nothing here ever clears it.
        RemoteMediaClient remoteMediaClient = this.OooO0O0();
        if (remoteMediaClient == null) {
            return;
        }
        MediaInfo info = remoteMediaClient.getMediaInfo();
        if (info == null) {
            return;
        }
        MediaMetadata metadata = info.getMetadata();
        if (metadata == null) {
            return;
        }
        String title = o0OOO0o.OooO0o0(metadata);
        // A null title likewise leaves the previous text in place.
        if (title != null) {
            this.OooO0O0.setText(title);
        }
    }
}
