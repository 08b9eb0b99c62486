/*
 * Rebuilds a RootTelemetryConfiguration from a safe-parcel stream by reading tagged fields until
 * the end offset from Oooo0O0, then passing them to the constructor. Field ids map to arguments as
 * 1 int, 2 boolean, 3 boolean, 4 int, 5 int; any other id is skipped with Oooo0.
 */
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class o000Oo0 implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Fields absent from the parcel keep these defaults, so a parcel carrying only field 3 as
        // true yields (0, false, true, 0, 0).
        boolean z = false;
        boolean z1 = false;
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        int end = SafeParcelReader.Oooo0O0(parcel);
        // A repeated field id overwrites the earlier value, so the last one read wins.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.OooOoOO(parcel);
            switch (SafeParcelReader.OooOo0(header)) {
                case 1:
                    i = SafeParcelReader.OooOoo(parcel, header);
                    break;
                case 2:
                    z = SafeParcelReader.OooOo0O(parcel, header);
                    break;
                case 3:
                    z1 = SafeParcelReader.OooOo0O(parcel, header);
                    break;
                case 4:
                    i2 = SafeParcelReader.OooOoo(parcel, header);
                    break;
                case 5:
                    i3 = SafeParcelReader.OooOoo(parcel, header);
                    break;
                default:
                    SafeParcelReader.Oooo0(parcel, header);
                    break;
            }
        }
        SafeParcelReader.OooOo00(parcel, end);
        return new RootTelemetryConfiguration(i, z, z1, i2, i3);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new RootTelemetryConfiguration[i];
    }
}
