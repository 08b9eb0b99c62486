package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds a SignInConfiguration from SafeParcel fields. Field 2 is a string, field 5 is
 * GoogleSignInOptions, and any other id is skipped. A field that is absent stays null, so the
 * configuration can be built with null members.
 */
public final class o00oO0o implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Data is read from the current position up to this end position.
        int end = SafeParcelReader.Oooo0O0(parcel);
        String str = null;
        GoogleSignInOptions googleSignInOptions = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.OooOoOO(parcel);
            int fieldId = SafeParcelReader.OooOo0(header);
            if (fieldId != 2) {
                if (fieldId != 5) {
                    SafeParcelReader.Oooo0(parcel, header);
                } else {
                    // The nested options are decoded with GoogleSignInOptions' own creator.
                    googleSignInOptions = SafeParcelReader.OooOOO(parcel, header, GoogleSignInOptions.CREATOR);
                }
            } else {
                // When an id repeats, the last occurrence wins, since each match overwrites the
                // earlier value.
                str = SafeParcelReader.OooOOOO(parcel, header);
            }
        }
        SafeParcelReader.OooOo00(parcel, end);
        return new SignInConfiguration(str, googleSignInOptions);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInConfiguration[size];
    }
}
