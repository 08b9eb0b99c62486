/*
 * Callback that stores a fetched bitmap, possibly null, in the holder and then calls two static
 * owner methods in order, passing the updated holder to the first.
 */
package com.google.android.gms.cast.framework.media.internal;

import android.graphics.Bitmap;

final class OooOo
implements OooO00o {
    final o000oOoO owner;
    final Oooo0 holder;

    OooOo(o000oOoO owner, Oooo0 holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void OooO00o(Bitmap bitmap) {
        this.holder.OooO0O0 = bitmap;
        o000oOoO.OooO00o(this.owner, this.holder);
        o000oOoO.OooO0O0(this.owner);
    }
}
