/*
 * Client-side proxy for IFetchBitmapTask over an IBinder. doFetch writes the Uri into a request
 * parcel, sends transaction code 1, and reads the reply back as a Bitmap, which may be null.
 */
package com.google.android.gms.cast.framework.media.internal;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.cast.o0000O0;

public final class OooOO0O
extends com.google.android.gms.internal.cast.OooO00o
implements IFetchBitmapTask {
    OooOO0O(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.media.internal.IFetchBitmapTask");
    }

    @Override
    public final Bitmap doFetch(Uri uri) {
        Parcel parcel = this.OooOOoo();
        o0000O0.OooO0OO(parcel, uri);
        Parcel reply = this.OooOo0(1, parcel);
        Bitmap bitmap = (Bitmap) o0000O0.OooO00o(reply, Bitmap.CREATOR);
        // The reply is recycled only after the Bitmap has been read from it.
        reply.recycle();
        return bitmap;
    }
}
