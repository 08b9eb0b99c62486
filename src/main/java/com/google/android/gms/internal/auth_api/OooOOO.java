/*
 * Parcelable.Creator that rebuilds zbu by walking SafeParcel fields up to an end position, reading
 * field 1 as a Credential through Credential.CREATOR.
 */
package com.google.android.gms.internal.auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class OooOOO
implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int n) {
        return new zbu[n];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int n = SafeParcelReader.Oooo0O0(parcel);
        // Stays null when field 1 does not appear.
        Credential credential = null;
        // The loop runs while the data position is below n, the end returned by Oooo0O0.
        while (parcel.dataPosition() < n) {
            int n2 = SafeParcelReader.OooOoOO(parcel);
            switch (SafeParcelReader.OooOo0(n2)) {
                // Any field id other than 1 is skipped.
                default: {
                    SafeParcelReader.Oooo0(parcel, n2);
                    break;
                }
                case 1: {
                    credential = SafeParcelReader.OooOOO(parcel, n2, Credential.CREATOR);
                }
            }
        }
        // OooOo00 receives the same end position after all fields are read.
        SafeParcelReader.OooOo00(parcel, n);
        return new zbu(credential);
    }
}
