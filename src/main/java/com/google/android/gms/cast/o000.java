/*
 * Rebuilds a zzbu from a safe-parcel Parcel: it reads the header to find where the object ends,
 * loops over the fields up to that point, keeps field 2 as an int and skips any other field, then
 * constructs zzbu from that int.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Parcelable creator for {@link zzbu}.
 */
public final class o000 implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        // Stays 0 when the parcel carries no field 2.
        int safeParcelObject = 0;
        int objectEnd = SafeParcelReader.Oooo0O0(parcel);
        while (parcel.dataPosition() < objectEnd) {
            int validator = SafeParcelReader.OooOoOO(parcel);

            switch (SafeParcelReader.OooOo0(validator)) {
                case 2:
                    safeParcelObject = SafeParcelReader.OooOoo(parcel, validator);
                    break;

                default:
                    SafeParcelReader.Oooo0(parcel, validator);
            }
        }

        SafeParcelReader.OooOo00(parcel, objectEnd);

        return new zzbu(safeParcelObject);
    }

    @Override
    public Object[] newArray(int size) {
        return new zzbu[size];
    }
}
