/*
 * Handles a click on a tracks chooser dialog button by cancelling the fragment's stored dialog, if
 * one is held, and then clearing that reference to null, so a second click does nothing.
 */
package com.google.android.gms.cast.framework.media;

import android.content.DialogInterface;

final class o00000O implements DialogInterface.OnClickListener {
    final TracksChooserDialogFragment OooOO0O;

    o00000O(TracksChooserDialogFragment tracksChooserDialogFragment) {
        OooOO0O = tracksChooserDialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (TracksChooserDialogFragment.OooO0o(OooOO0O) != null) {
            TracksChooserDialogFragment.OooO0o(OooOO0O).cancel();
            TracksChooserDialogFragment.OooO0oO(OooOO0O, null);
        }
    }
}
