/*
 * Handles the dialog's confirming click by passing the fragment and the two o0000O00 values
 * captured at construction to TracksChooserDialogFragment.OooO0oo; the dialog interface and the
 * button index are ignored.
 */
package com.google.android.gms.cast.framework.media;

import android.content.DialogInterface;

final class o00000OO implements DialogInterface.OnClickListener {
    final TracksChooserDialogFragment OooOOO0;
    final o0000O00 OooOO0O;
    final o0000O00 OooOO0o;

    o00000OO(TracksChooserDialogFragment tracksChooserDialogFragment, o0000O00 first, o0000O00 second) {
        OooOOO0 = tracksChooserDialogFragment;
        OooOO0O = first;
        OooOO0o = second;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        TracksChooserDialogFragment.OooO0oo(OooOOO0, OooOO0O, OooOO0o);
    }
}
