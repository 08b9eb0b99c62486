/*
 * Declares the binder image picker calls: one returns a wrapped object, and two pick a nullable
 * WebImage from media metadata using either ImageHints or an int type.
 */
package com.google.android.gms.cast.framework.media;

import android.os.IInterface;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface o0000O0 extends IInterface {
    IObjectWrapper OooO0Oo();

    @Nullable
    WebImage OooOoo0(MediaMetadata mediaMetadata, ImageHints imageHints);

    @Nullable
    WebImage o00000(MediaMetadata mediaMetadata, int type);
}
