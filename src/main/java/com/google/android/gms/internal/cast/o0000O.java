/*
 * Shows in a TextView the metadata string for the first key, from a given list, that the current
 * media's metadata contains, and clears the text when no key matches. When the client, media info
 * or metadata is missing, the text is left unchanged.
 */
package com.google.android.gms.internal.cast;

import android.widget.TextView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.OooO;
import com.google.android.gms.cast.framework.media.OooOO0;
import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.List;

public final class o0000O extends OooOO0.OooO00o
{
    private final TextView OooO0O0;
    private final List OooO0OO;
    
    /**
     * The keys are copied, so later changes to the caller's list do not affect lookups.
     */
    public o0000O(final TextView textView, final List list) {
        this.OooO0OO = new ArrayList();
        this.OooO0O0 = textView;
        this.OooO0OO.addAll(list);
    }
    
    @Override
    public final void OooO0OO() {
        final OooO client = this.OooO0O0();
        if (client == null || !client.OooOOOO()) {
            return;
        }
        // A connected client is expected to have a media status, and checkNotNull throws if it is
        // null.
        final MediaStatus mediaStatus = Preconditions.checkNotNull(client.OooOO0O());
        final MediaInfo mediaInfo = mediaStatus.Oooo00O();
        if (mediaInfo == null) {
            return;
        }
        final MediaMetadata metadata = mediaInfo.Oooo000();
        if (metadata == null) {
            return;
        }
        // The first key present in the metadata supplies the text
        for (final String key : (List<String>)this.OooO0OO) {
            if (metadata.OooOOOO(key)) {
                this.OooO0O0.setText(metadata.OooOo0o(key));
                return;
            }
        }
        this.OooO0O0.setText("");
    }
}
