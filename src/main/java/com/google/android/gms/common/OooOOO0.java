/*
 * Parcelable creator that rebuilds a ConnectionResult. It reads safe-parcel fields 1 to 4 in
 * whatever order they arrive and skips unknown ids.
 */
package com.google.android.gms.common;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class OooOOO0 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.Oooo0O0(parcel);
        int i = 0;
        String str = null;
        PendingIntent pendingIntent = null;
        int i2 = 0;
        // Reads until the parcel position reaches the bound taken from SafeParcelReader.Oooo0O0,
        // so fields may come in any order.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.OooOoOO(parcel);
            int fieldId = SafeParcelReader.OooOo0(header);
            if (fieldId == 1) {
                i = SafeParcelReader.OooOoo(parcel, header);
            } else if (fieldId == 2) {
                i2 = SafeParcelReader.OooOoo(parcel, header);
            } else if (fieldId == 3) {
                pendingIntent = SafeParcelReader.OooOOO(parcel, header, PendingIntent.CREATOR);
            } else if (fieldId == 4) {
                str = SafeParcelReader.OooOOOO(parcel, header);
            } else {
                SafeParcelReader.Oooo0(parcel, header);
            }
        }
        SafeParcelReader.OooOo00(parcel, end);
        // Arguments go in the order field 1 int, field 2 int, field 3 pending intent, field 4
        // string. A field that never arrived stays 0 or null.
        return new ConnectionResult(i, i2, pendingIntent, str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ConnectionResult[i];
    }
}
