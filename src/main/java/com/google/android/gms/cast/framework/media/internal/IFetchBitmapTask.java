/*
 * Binder interface that fetches a bitmap for a Uri; the result may be null, and transport failures
 * surface as RemoteException.
 */
package com.google.android.gms.cast.framework.media.internal;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

public interface IFetchBitmapTask
extends IInterface {
    @Nullable
    public Bitmap doFetch(Uri uri) throws RemoteException;
}
