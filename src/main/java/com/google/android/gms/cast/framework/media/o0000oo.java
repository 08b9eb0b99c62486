/*
 * Dispatches incoming binder transactions for the IImagePicker descriptor to the abstract picker
 * methods that subclasses implement. Codes 1 and 4 read media metadata plus either an int type or
 * ImageHints, call the matching pick method and write the WebImage back. Code 2 returns the
 * wrapped object, and code 3 returns a fixed int. Any other code returns false, which marks the
 * transaction as unhandled.
 */
package com.google.android.gms.cast.framework.media;

import android.os.Parcel;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class o0000oo extends com.google.android.gms.internal.cast.o00oO0o implements o0000O0 {
    public o0000oo() {
        super("com.google.android.gms.cast.framework.media.IImagePicker");
    }

    @Override
    protected final boolean OooOOoo(int code, Parcel parcel, Parcel reply, int flags) {
        WebImage webImage;
        if (code == 1) {
            MediaMetadata mediaMetadata = (MediaMetadata) com.google.android.gms.internal.cast.o0000O0.OooO00o(parcel, MediaMetadata.CREATOR);
            int type = parcel.readInt();
            com.google.android.gms.internal.cast.o0000O0.OooO0O0(parcel);
            webImage = o00000(mediaMetadata, type);
        } else if (code == 2) {
            IObjectWrapper imageContext = OooO0Oo();
            reply.writeNoException();
            com.google.android.gms.internal.cast.o0000O0.OooO0o0(reply, imageContext);
            return true;
        } else if (code == 3) {
            // Reports the interface version.
            reply.writeNoException();
            reply.writeInt(12451000);
            return true;
        } else if (code != 4) {
            return false;
        } else {
            MediaMetadata mediaMetadata = (MediaMetadata) com.google.android.gms.internal.cast.o0000O0.OooO00o(parcel, MediaMetadata.CREATOR);
            ImageHints imageHints = (ImageHints) com.google.android.gms.internal.cast.o0000O0.OooO00o(parcel, ImageHints.CREATOR);
            com.google.android.gms.internal.cast.o0000O0.OooO0O0(parcel);
            webImage = OooOoo0(mediaMetadata, imageHints);
        }
        // This is the shared tail for codes 1 and 4; a null WebImage goes to the same writer, so
        // null results also reach the caller through this path.
        reply.writeNoException();
        com.google.android.gms.internal.cast.o0000O0.OooO0Oo(reply, webImage);
        return true;
    }
}
