/*
 * Adapts an ImagePicker to the binder-side image picker stub it extends: each override forwards
 * straight to the wrapped picker, so a remote caller reaches onPickImage with either image hints
 * or an int type, and can fetch the picker itself wrapped as an IObjectWrapper.
 */
package com.google.android.gms.cast.framework.media;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

final class o000 extends o0000oo {
    final ImagePicker OooO00o;

    o000(ImagePicker imagePicker, o0000OO0 marker) {
        super();
        OooO00o = imagePicker;
    }

    @Override
    public final IObjectWrapper OooO0Oo() {
        return ObjectWrapper.wrap(OooO00o);
    }

    @Override
    @Nullable
    public final WebImage OooOoo0(MediaMetadata mediaMetadata, ImageHints imageHints) {
        return OooO00o.onPickImage(mediaMetadata, imageHints);
    }

    @Override
    @Nullable
    public final WebImage o00000(MediaMetadata mediaMetadata, int type) {
        return OooO00o.onPickImage(mediaMetadata, type);
    }
}
