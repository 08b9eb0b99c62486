/*
 * Receives a loaded bitmap for a MediaNotificationService, stores it in the o000O00 holder
 * captured at construction, then hands the holder to the service's OooO00o and calls its OooO0O0,
 * in that order.
 */
package com.google.android.gms.cast.framework.media;

import android.graphics.Bitmap;

final class o000O0o implements com.google.android.gms.cast.framework.media.internal.OooO00o {
    final o000O00 OooO00o;
    final MediaNotificationService OooO0O0;

    o000O0o(MediaNotificationService mediaNotificationService, o000O00 holder) {
        OooO0O0 = mediaNotificationService;
        OooO00o = holder;
    }

    @Override
    public final void OooO00o(Bitmap bitmap) {
        OooO00o.OooO0O0 = bitmap;
        MediaNotificationService.OooO00o(OooO0O0, OooO00o);
        MediaNotificationService.OooO0O0(OooO0O0);
    }
}
