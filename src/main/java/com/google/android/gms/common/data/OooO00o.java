/*
 * Rebuilds a BitmapTeleporter from a parcel by reading tagged fields until the end position, then
 * passing them to its constructor.
 */
package com.google.android.gms.common.data;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class OooO00o implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // The value returned here bounds the loop below, and is checked again against the parcel
        // once reading stops.
        int end = SafeParcelReader.Oooo0O0(parcel);
        ParcelFileDescriptor descriptor = null;
        int field1 = 0;
        int fieldId;
        int field3 = 0;
        // Each pass reads one header and dispatches on its field id: 1 and 3 are ints, 2 is a file
        // descriptor; any other id goes to Oooo0 with its header.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.OooOoOO(parcel);
            fieldId = SafeParcelReader.OooOo0(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        SafeParcelReader.Oooo0(parcel, header);
                    } else {
                        field3 = SafeParcelReader.OooOoo(parcel, header);
                    }
                } else {
                    descriptor = SafeParcelReader.OooOOO(parcel, header, ParcelFileDescriptor.CREATOR);
                }
            } else {
                field1 = SafeParcelReader.OooOoo(parcel, header);
            }
        }
        SafeParcelReader.OooOo00(parcel, end);
        // Fields absent from the parcel keep their defaults, 0 or null, so an empty parcel yields
        // a teleporter built from (0, null, 0).
        return new BitmapTeleporter(field1, descriptor, field3);
    }

    @Override
    public final Object[] newArray(final int n) {
        return new BitmapTeleporter[n];
    }
}
