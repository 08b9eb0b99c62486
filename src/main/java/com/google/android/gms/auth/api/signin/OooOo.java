/*
 * Rebuilds a SignInAccount from a parcel laid out as SafeParcel fields. It reads field headers
 * until the parcel position reaches the end found at the start, keeps fields 4, 7 and 8, and
 * passes over any other id.
 */
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class OooOo implements Parcelable.Creator {
    @Override 
    public final Object createFromParcel(Parcel parcel) {
        // Both strings start empty and the account starts null, so a parcel that lacks any of
        // these fields still produces an object instead of failing.
        String stringField4 = "";
        int end = SafeParcelReader.Oooo0O0(parcel);
        GoogleSignInAccount googleSignInAccount = null;
        String stringField8 = "";
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.OooOoOO(parcel);
            int fieldId = SafeParcelReader.OooOo0(header);
            if (fieldId == 4) {
                stringField4 = SafeParcelReader.OooOOOO(parcel, header);
            } else if (fieldId == 7) {
                // Field 7 holds a nested GoogleSignInAccount, which is decoded with that class's
                // own creator.
                googleSignInAccount = SafeParcelReader.OooOOO(parcel, header, GoogleSignInAccount.CREATOR);
            } else if (fieldId != 8) {
                // Unknown ids are skipped instead of rejected, so a parcel that carries extra
                // fields still reads.
                SafeParcelReader.Oooo0(parcel, header);
            } else {
                stringField8 = SafeParcelReader.OooOOOO(parcel, header);
            }
        }
        SafeParcelReader.OooOo00(parcel, end);
        return new SignInAccount(stringField4, googleSignInAccount, stringField8);
    }

    @Override 
    public final Object[] newArray(int size) {
        return new SignInAccount[size];
    }
}
