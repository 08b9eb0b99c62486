/*
 * Rebuilds a zzs from a safe-parcel with a string (field 1), a binder (field 2) and two booleans
 * (fields 3 and 4), stopping at the end position from Oooo0O0.
 */
package com.google.android.gms.common;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class o00oO0o implements android.os.Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
    	int i = SafeParcelReader.Oooo0O0(parcel);
    	boolean firstFlag = false;
        String s = null;
        IBinder binder = null;
        boolean secondFlag = false;
        do
        {
            if(parcel.dataPosition() >= i)
                break;
            int j = SafeParcelReader.OooOoOO(parcel);
            switch(SafeParcelReader.OooOo0(j))
            {
            case 1:
                s = SafeParcelReader.OooOOOO(parcel, j);
                break;

            case 2:
                binder = SafeParcelReader.OooOoo0(parcel, j);
                break;

            case 3:
                firstFlag = SafeParcelReader.OooOo0O(parcel, j);
                break;

            case 4:
                secondFlag = SafeParcelReader.OooOo0O(parcel, j);
                break;

            default:
            	SafeParcelReader.Oooo0(parcel, j);
                break;
            }
        } while(true);
        SafeParcelReader.OooOo00(parcel, i);
        // Constructor order matches field order. Missing fields leave null or false, and fields
        // with other numbers are passed to Oooo0 and dropped.
        return new zzs(s, binder, firstFlag, secondFlag);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new zzs[i];
    }

}
