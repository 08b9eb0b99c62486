/*
 * Parcelable.Creator that rebuilds zbp from a SafeParcel-encoded Parcel. It reads fields up to the
 * end position, keeps field 1 as a Credential and skips all others.
 */
package com.google.android.gms.internal.auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class OooOO0O
implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int n) {
        return new zbp[n];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // n is the end data position that bounds the field loop.
        int n = SafeParcelReader.Oooo0O0(parcel);
        // If field 1 is absent, the zbp is built with a null Credential.
        Credential credential = null;
        while (parcel.dataPosition() < n) {
            int n2 = SafeParcelReader.OooOoOO(parcel);
            // The field id is taken from the header n2; unknown ids are skipped with Oooo0 so
            // newer fields do not break reading.
            switch (SafeParcelReader.OooOo0(n2)) {
                default: {
                    SafeParcelReader.Oooo0(parcel, n2);
                    break;
                }
                case 1: {
                    credential = SafeParcelReader.OooOOO(parcel, n2, Credential.CREATOR);
                }
            }
        }
        // Called with the end position once the loop has finished, before the object is built.
        SafeParcelReader.OooOo00(parcel, n);
        return new zbp(credential);
    }
}
