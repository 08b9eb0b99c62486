/*
 * Binder interface that receives a fetch's progress as two long counts.
 */
package com.google.android.gms.cast.framework.media.internal;

import android.os.IInterface;

public interface IFetchBitmapTaskProgressPublisher
extends IInterface {
    public void OoooOO0(long downloadSize, long totalDownloadedSize);
}
