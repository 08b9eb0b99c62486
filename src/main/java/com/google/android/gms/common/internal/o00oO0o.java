/*
 * Rebuilds a TelemetryData from a safe-parcel stream: field 1 is the int, field 2 a list read with
 * MethodInvocation.CREATOR, and any other field id is skipped.
 */
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class o00oO0o implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // If field 2 never appears the list passed on stays null, and a missing field 1 leaves 0.
        ArrayList arrayList = null;
        int i = 0;
        int end = SafeParcelReader.Oooo0O0(parcel);
        // A repeated field id overwrites the earlier value, so the last one read wins.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.OooOoOO(parcel);
            int fieldId = SafeParcelReader.OooOo0(header);
            if (fieldId == 1) {
                i = SafeParcelReader.OooOoo(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.Oooo0(parcel, header);
            } else {
                arrayList = SafeParcelReader.OooOOoo(parcel, header, MethodInvocation.CREATOR);
            }
        }
        SafeParcelReader.OooOo00(parcel, end);
        return new TelemetryData(i, arrayList);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new TelemetryData[i];
    }
}
