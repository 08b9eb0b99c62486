/*
 * Rebuilds a Status from a safe-parcel, reading fields in whatever order they arrive until the end
 * position from Oooo0O0, then checking that end with OooOo00. Fields 3 and 4 are nested
 * parcelables read through the PendingIntent and ConnectionResult creators.
 */
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcel;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class o0OoOo0 implements android.os.Parcelable.Creator 
{
    @Override
    public final Object createFromParcel(Parcel parcel) 
    {
        ConnectionResult connectionResult = null;
        PendingIntent pendingIntent = null;
        String str = null;
        int firstInt = 0;
        int secondInt = 0;
        int end = SafeParcelReader.Oooo0O0(parcel);
        while (parcel.dataPosition() < end) 
        {
            int header = SafeParcelReader.OooOoOO(parcel);
            switch (SafeParcelReader.OooOo0(header))
            {
                case 1: 
                    secondInt = SafeParcelReader.OooOoo(parcel, header);
                    break;
                case 2: 
                    str = SafeParcelReader.OooOOOO(parcel, header);
                    break;
                case 3: 
                    pendingIntent = SafeParcelReader.OooOOO(parcel, header, PendingIntent.CREATOR);
                    break;
                case 4: 
                    connectionResult = SafeParcelReader.OooOOO(parcel, header, ConnectionResult.CREATOR);
                    break;
                // Field 1000 fills the first constructor argument and field 1 the second, so field
                // numbers do not follow argument order.
                case 1000: 
                    firstInt = SafeParcelReader.OooOoo(parcel, header);
                    break;
                default: 
                    SafeParcelReader.Oooo0(parcel, header);
                    break;
            }
        }
        SafeParcelReader.OooOo00(parcel, end);
        // Absent fields stay 0 or null, and unknown field numbers go to Oooo0 and are not kept.
        return new Status(firstInt, secondInt, str, pendingIntent, connectionResult);
    }

    @Override
    public final Object[] newArray(int i) 
    {
        return new Status[i];
    }
}
