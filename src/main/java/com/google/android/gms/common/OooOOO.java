/*
 * Parcelable creator that rebuilds a Feature from a safe parcel. Field 1 is read as a string, 2 as
 * an int and 3 as a long, and unknown field ids are skipped so extra fields do not break reading.
 */
package com.google.android.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class OooOOO implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.Oooo0O0(parcel);
        String str = null;
        int i = 0;
        // An absent field 3 leaves the long at -1. Absent fields 1 and 2 stay null and 0.
        long j = -1;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.OooOoOO(parcel);
            int fieldId = SafeParcelReader.OooOo0(header);
            if (fieldId == 1) {
                str = SafeParcelReader.OooOOOO(parcel, header);
            } else if (fieldId == 2) {
                i = SafeParcelReader.OooOoo(parcel, header);
            } else if (fieldId != 3) {
                SafeParcelReader.Oooo0(parcel, header);
            } else {
                j = SafeParcelReader.OooOooo(parcel, header);
            }
        }
        SafeParcelReader.OooOo00(parcel, end);
        return new Feature(str, i, j);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Feature[i];
    }
}
