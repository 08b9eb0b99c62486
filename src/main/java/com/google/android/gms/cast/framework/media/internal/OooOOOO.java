/*
 * Receiving side of IFetchBitmapTaskProgressPublisher: incoming binder transactions are dispatched
 * by code to the abstract progress method, which subclasses implement.
 */
package com.google.android.gms.cast.framework.media.internal;

import android.os.Parcel;

import com.google.android.gms.internal.cast.o0000O0;

public abstract class OooOOOO
extends com.google.android.gms.internal.cast.o00oO0o
implements IFetchBitmapTaskProgressPublisher {
    public OooOOOO() {
        super("com.google.android.gms.cast.framework.media.internal.IFetchBitmapTaskProgressPublisher");
    }

    @Override
    protected final boolean OooOOoo(int n, Parcel parcel, Parcel parcel2, int n2) {
        // Unknown codes return false, so the transaction counts as unhandled; code 2 only replies
        // with a fixed int.
        if (n != 1) {
            if (n != 2) {
                return false;
            }
            parcel2.writeNoException();
            parcel2.writeInt(12451000);
            return true;
        }
        // The two longs must be read in the same order the caller wrote them.
        long downloadSize = parcel.readLong();
        long totalDownloadedSize = parcel.readLong();
        o0000O0.OooO0O0(parcel);
        this.OoooOO0(downloadSize, totalDownloadedSize);
        parcel2.writeNoException();
        return true;
    }
}
