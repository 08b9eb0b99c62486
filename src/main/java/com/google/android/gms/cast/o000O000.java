/*
 * Rebuilds LaunchOptions from a safe-parcel by reading headers until the object's end position.
 * Field 2 is the relaunch flag, 3 the language string, 4 the receiver-compatibility flag and 5 the
 * credentials, read with CredentialsData.CREATOR. Unknown IDs are skipped.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class o000O000 implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new LaunchOptions[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int objectEnd = SafeParcelReader.Oooo0O0(parcel);
        // Absent fields stay null or false.
        String language = null;
        CredentialsData credentialsData = null;
        boolean relaunchIfRunning = false;
        boolean androidReceiverCompatible = false;

        while(parcel.dataPosition() < objectEnd) {
            int header = SafeParcelReader.OooOoOO(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 2:
                    relaunchIfRunning = SafeParcelReader.OooOo0O(parcel, header);
                    break;
                case 3:
                    language = SafeParcelReader.OooOOOO(parcel, header);
                    break;
                case 4:
                    androidReceiverCompatible = SafeParcelReader.OooOo0O(parcel, header);
                    break;
                case 5:
                    credentialsData = SafeParcelReader.OooOOO(parcel, header, CredentialsData.CREATOR);
                    break;
                default:
                    SafeParcelReader.Oooo0(parcel, header);
            }
        }

        SafeParcelReader.OooOo00(parcel, objectEnd);
        // The constructor takes the arguments in its own order, which differs from the field ID
        // order: relaunch, language, compatibility, credentials.
        return new LaunchOptions(relaunchIfRunning, language, androidReceiverCompatible, credentialsData);
    }

}
