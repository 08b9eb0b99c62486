/*
 * Drives a CastSeekBar from the current remote media client: whether it is enabled, its range, its
 * ad-break markers and its current position. Attaching a session registers this object as a
 * progress listener at the interval given to the constructor, and detaching removes it again. OooO
 * is the full refresh: it recomputes range and enabled state through OooO0oo, rebuilds the
 * markers, then updates the position through OooO0oO. Progress ticks skip the marker step. Each
 * helper fetches the client from the superclass again and treats a null client as no media.
 */
package com.google.android.gms.internal.cast;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.cast.AdBreakClipInfo;
import com.google.android.gms.cast.AdBreakInfo;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.OooO0o;
import com.google.android.gms.cast.framework.media.OooO;
import com.google.android.gms.cast.framework.media.OooOO0;
import com.google.android.gms.cast.framework.media.widget.CastSeekBar;
import com.google.android.gms.cast.framework.media.widget.OooO0O0_2;

import java.util.ArrayList;
import java.util.List;

public final class o00000O extends OooOO0.OooO00o implements OooO.OooO_2
{
    private final CastSeekBar OooO0O0;
    private final OooOO0.OooO0OO_2 OooO0Oo;
    private final long OooO0OO;
    
    /**
     * Starts the bar disabled, with no markers and no position state, and requests a redraw.
     */
    public o00000O(final CastSeekBar seekBar, final long updateIntervalMs, final OooOO0.OooO0OO_2 progressRange) {
        this.OooO0O0 = seekBar;
        this.OooO0OO = updateIntervalMs;
        this.OooO0Oo = progressRange;
        seekBar.setEnabled(false);
        seekBar.OooO0Oo(null);
        seekBar.OooOOO = null;
        seekBar.postInvalidate();
    }
    
    /**
     * Progress ticks refresh range and position from the client but leave the markers as they
     * were.
     */
    @Override
    public final void OooO00o(final long progress, final long duration) {
        this.OooO0oo();
        this.OooO0oO();
    }
    
    @Override
    @Nullable
    @VisibleForTesting(otherwise = 4)
    public final OooO OooO0O0() {
        return super.OooO0O0();
    }
    
    @Override
    public final void OooO0OO() {
        this.OooO();
    }
    
    /**
     * The listener is removed from the client that the superclass provides before super.OooO0o()
     * runs, and the bar is then refreshed.
     */
    @Override
    public final void OooO0o() {
        final OooO client = super.OooO0O0();
        if (client != null) {
            client.Oooo00O(this);
        }
        super.OooO0o();
        this.OooO();
    }
    
    /**
     * The session is attached first, so the superclass can supply the client that the listener is
     * registered with.
     */
    @Override
    public final void OooO0o0(final OooO0o castSession) {
        super.OooO0o0(castSession);
        final OooO client = super.OooO0O0();
        if (client != null) {
            client.OooO0OO(this, this.OooO0OO);
        }
        this.OooO();
    }
    
    /**
     * Markers are cleared (null) when there is no client, OooOOOO is false, OooOOo is true or no
     * media info exists. Otherwise each non-null ad break's position is shifted by the range
     * offset OooO0o0 and capped at the range end OooO0O0, and breaks that land below zero are
     * dropped. Example with offset 10000 and end 60000: a break at 30000 gives 20000, one at 5000
     * gives -5000 and is skipped, and one at 90000 is capped to 60000.
     */
    @VisibleForTesting
    final void OooO() {
        this.OooO0oo();
        final OooO client = super.OooO0O0();
        MediaInfo mediaInfo;
        if (client == null) {
            mediaInfo = null;
        }
        else {
            mediaInfo = client.OooOO0();
        }
        CastSeekBar seekBar;
        List<OooO0O0_2> markers;
        if (client == null || !client.OooOOOO() || client.OooOOo() || mediaInfo == null) {
            seekBar = this.OooO0O0;
            markers = null;
        }
        else {
            seekBar = this.OooO0O0;
            final List<AdBreakInfo> adBreaks = mediaInfo.OooOOO0();
            List<OooO0O0_2> list;
            // A null ad-break list passes null markers to the bar, while an empty list passes an
            // empty one.
            if (adBreaks == null) {
                list = null;
            }
            else {
                list = new ArrayList<OooO0O0_2>();
                for (final AdBreakInfo adBreakInfo : adBreaks) {
                    if (adBreakInfo != null) {
                        int markerPosition;
                        final long breakPosition = adBreakInfo.OooOOoo();
                        // -1000 places the marker at the end of the range
                        if (breakPosition == -1000L) {
                            markerPosition = this.OooO0Oo.OooO0O0();
                        }
                        else {
                            markerPosition = Math.min((int)(breakPosition - this.OooO0Oo.OooO0o0()), this.OooO0Oo.OooO0O0());
                        }
                        if (markerPosition < 0) {
                            continue;
                        }
                        // Each marker carries the adjusted position, the break's OooOOO0 narrowed
                        // to int, and its OooOo0o value.
                        list.add(new OooO0O0_2(markerPosition, (int)adBreakInfo.OooOOO0(), adBreakInfo.OooOo0o()));
                    }
                }
            }
            markers = list;
        }
        seekBar.OooO0Oo(markers);
        this.OooO0oO();
    }
    
    /**
     * Position state exists only while the client reports OooOo0() true; otherwise it is cleared.
     * The end defaults to the position and is replaced by the current ad clip's OooOOoo when a
     * clip exists. A negative position becomes 0, a negative end becomes 1, and an end below the
     * position is raised to it. Example: position 800 with clip end 500 gives (800, 800), and
     * position -5 with clip end -1 gives (0, 1).
     */
    @VisibleForTesting
    final void OooO0oO() {
        final OooO client = super.OooO0O0();
        CastSeekBar seekBar;
        if (client == null || !client.OooOo0()) {
            seekBar = this.OooO0O0;
            seekBar.OooOOO = null;
        }
        else {
            int position = (int)client.OooO0Oo();
            final MediaStatus mediaStatus = client.OooOO0O();
            AdBreakClipInfo clipInfo;
            if (mediaStatus == null) {
                clipInfo = null;
            }
            else {
                clipInfo = mediaStatus.OooOOOO();
            }
            int end = position;
            if (clipInfo != null) {
                end = (int)clipInfo.OooOOoo();
            }
            if (position < 0) {
                position = 0;
            }
            int clampedEnd;
            if ((clampedEnd = end) < 0) {
                clampedEnd = 1;
            }
            int maxEnd = clampedEnd;
            if (position > clampedEnd) {
                maxEnd = position;
            }
            seekBar = this.OooO0O0;
            seekBar.OooOOO = new com.google.android.gms.cast.framework.media.widget.OooO0OO_2(position, maxEnd);
        }
        seekBar.postInvalidate();
    }
    
    /**
     * The bar is enabled only when OooOo0() is false, which is the opposite of the condition under
     * which OooO0oO keeps position state. Range start and end come straight from the range object,
     * and OooO0OO holds the negated offset that OooO subtracts from marker positions.
     */
    @VisibleForTesting
    final void OooO0oo() {
        final OooO client = super.OooO0O0();
        final boolean enabled = client != null && client.OooOOOO() && !client.OooOo0();
        this.OooO0O0.setEnabled(enabled);
        final com.google.android.gms.cast.framework.media.widget.OooO seekBarInfo = new com.google.android.gms.cast.framework.media.widget.OooO();
        seekBarInfo.OooO00o = this.OooO0Oo.OooO00o();
        seekBarInfo.OooO0O0 = this.OooO0Oo.OooO0O0();
        seekBarInfo.OooO0OO = (int)(-this.OooO0Oo.OooO0o0());
        final OooO secondClient = super.OooO0O0();
        int firstValue;
        // When the client reports o0OoOo0 true, the two values come from OooO0Oo and OooO0OO and
        // the flag is set. Otherwise both values fall back to OooO00o and the flag is false.
        if (secondClient != null && secondClient.OooOOOO() && secondClient.o0OoOo0()) {
            firstValue = this.OooO0Oo.OooO0Oo();
        }
        else {
            firstValue = this.OooO0Oo.OooO00o();
        }
        seekBarInfo.OooO0Oo = firstValue;
        final OooO thirdClient = super.OooO0O0();
        int secondValue;
        if (thirdClient != null && thirdClient.OooOOOO() && thirdClient.o0OoOo0()) {
            secondValue = this.OooO0Oo.OooO0OO();
        }
        else {
            secondValue = this.OooO0Oo.OooO00o();
        }
        seekBarInfo.OooO0o0 = secondValue;
        final OooO fourthClient = super.OooO0O0();
        boolean flag;
        if (fourthClient != null && fourthClient.OooOOOO() && fourthClient.o0OoOo0()) {
            flag = true;
        }
        else {
            flag = false;
        }
        seekBarInfo.OooO0o = flag;
        this.OooO0O0.OooO0o0(seekBarInfo);
    }
}
