/*
 * Rebuilds a WebImage from a parcel: it reads tagged fields until the end position and passes them
 * to the WebImage constructor in id order.
 */
package com.google.android.gms.common.images;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class OooO0o implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        int end = SafeParcelReader.Oooo0O0(parcel);
        int field1 = 0;
        Uri uri = null;
        int field3 = 0;
        int field4 = 0;
        // Field ids 1, 3 and 4 are ints and 2 is a Uri; any other id goes to Oooo0 with its
        // header, so the ints stay 0 and the Uri null when absent.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.OooOoOO(parcel);
            final int fieldId = SafeParcelReader.OooOo0(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            SafeParcelReader.Oooo0(parcel, header);
                        } else {
                            field4 = SafeParcelReader.OooOoo(parcel, header);
                        }
                    } else {
                        field3 = SafeParcelReader.OooOoo(parcel, header);
                    }
                } else {
                    uri = SafeParcelReader.OooOOO(parcel, header, Uri.CREATOR);
                }
            } else {
                field1 = SafeParcelReader.OooOoo(parcel, header);
            }
        }
        SafeParcelReader.OooOo00(parcel, end);
        // A parcel holding only field 2 therefore gives a WebImage of (0, uri, 0, 0).
        return new WebImage(field1, uri, field3, field4);
    }

    @Override
    public final Object[] newArray(final int n) {
        // Only the array is created; its slots start null.
        return new WebImage[n];
    }
}
