/*
 * Keeps a closed-captions button enabled only when the current media offers a qualifying track,
 * and sets the button's content description to match. Both descriptions are read from resources
 * once, in the constructor. Session attach and the OooO0OO callback run the track check, while
 * session end and OooO0Oo only disable the button.
 */
package com.google.android.gms.internal.cast;

import android.content.Context;
import android.view.View;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.OooO0o;
import com.google.android.gms.cast.framework.R;
import com.google.android.gms.cast.framework.media.OooO;
import com.google.android.gms.cast.framework.media.OooOO0;

import java.util.Iterator;
import java.util.List;

public final class o00000OO extends OooOO0.OooO00o
{
    private final View OooO0O0;
    private final String OooO0OO;
    private final String OooO0Oo;
    
    public o00000OO(final View button, final Context context) {
        this.OooO0O0 = button;
        this.OooO0OO = context.getString(R.string.cast_closed_captions);
        this.OooO0Oo = context.getString(R.string.cast_closed_captions_unavailable);
        button.setEnabled(false);
    }
    
    /**
     * The button becomes enabled, with the available description, only when a client exists,
     * OooOOOO is true, the media has a non-empty track list containing a qualifying track, and
     * OooOo0() is false. Every other path falls through to disabled with the unavailable
     * description.
     */
    private final void OooO0oO() {
        final OooO client = this.OooO0O0();
        checkTracks: {
            if (client != null && client.OooOOOO()) {
                final MediaInfo mediaInfo = client.OooOO0();
                if (mediaInfo != null) {
                    final List<MediaTrack> tracks = mediaInfo.OooOoOO();
                    if (tracks != null && !tracks.isEmpty()) {
                        final Iterator<MediaTrack> iterator = tracks.iterator();
                        int count = 0;
                        MediaTrack track;
                        // Stops at a track of type 1 or at the second track of type 2
                        do {
                            if (!iterator.hasNext()) {
                                break checkTracks;
                            }
                            track = iterator.next();
                        } while (track.OooOoOO() == 2 ? ++count <= 1 : track.OooOoOO() != 1);
                        // Reached only after the loop finds a qualifying track. For example, track
                        // types [2, 3, 2] stop at the third track and qualify, while [2, 3] run
                        // out and fall through to disabled.
                        if (!client.OooOo0()) {
                            this.OooO0O0.setEnabled(true);
                            this.OooO0O0.setContentDescription(this.OooO0OO);
                            return;
                        }
                    }
                }
            }
        }
        this.OooO0O0.setEnabled(false);
        this.OooO0O0.setContentDescription(this.OooO0Oo);
    }
    
    @Override
    public final void OooO0OO() {
        this.OooO0oO();
    }
    
    @Override
    public final void OooO0Oo() {
        this.OooO0O0.setEnabled(false);
    }
    
    @Override
    public final void OooO0o() {
        this.OooO0O0.setEnabled(false);
        super.OooO0o();
    }
    
    /**
     * The button is enabled before the check, and OooO0oO then sets its final state and
     * description.
     */
    @Override
    public final void OooO0o0(final OooO0o castSession) {
        super.OooO0o0(castSession);
        this.OooO0O0.setEnabled(true);
        this.OooO0oO();
    }
}
