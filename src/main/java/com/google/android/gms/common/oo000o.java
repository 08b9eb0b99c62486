/*
 * Rebuilds a zzq from a safe-parcel. Field 1 is a boolean, field 2 a string, and fields 3 and 4
 * are ints, passed to the constructor in that order.
 */
package com.google.android.gms.common;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class oo000o implements android.os.Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int j;
    	j = SafeParcelReader.Oooo0O0(parcel);
    	boolean flag = false;
        String s = null;
        int firstInt = 0;
        int secondInt = 0;
        do
        {
            // Reading stops at the end position from Oooo0O0, and OooOo00 then checks the parcel
            // against it. Other field numbers go to Oooo0.
            if(parcel.dataPosition() >= j)
                break;
            int i = SafeParcelReader.OooOoOO(parcel);
            switch(SafeParcelReader.OooOo0(i))
            {
            case 1:
                flag = SafeParcelReader.OooOo0O(parcel, i);
                break;

            case 2:
                s = SafeParcelReader.OooOOOO(parcel, i);
                break;

            case 3:
                firstInt = SafeParcelReader.OooOoo(parcel, i);
                break;

            case 4:
                secondInt = SafeParcelReader.OooOoo(parcel, i);
                break;

            default:
            	SafeParcelReader.Oooo0(parcel, i);
                break;
            }
        } while(true);
        SafeParcelReader.OooOo00(parcel, j);
        // Absent fields keep false, null or 0, and a repeated field keeps its last value.
        return new zzq(flag, s, firstInt, secondInt);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new zzq[i];
    }

}
