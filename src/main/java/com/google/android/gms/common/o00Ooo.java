/*
 * Rebuilds a zzo from a safe-parcel holding a string, three booleans and a binder. It reads field
 * by field until the end position from Oooo0O0, then checks that end with OooOo00.
 */
package com.google.android.gms.common;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class o00Ooo implements android.os.Parcelable.Creator
{   
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
    	int i = SafeParcelReader.Oooo0O0(parcel);
        String s = null;
        IBinder binder = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        boolean thirdFlag = false;
        // The do-loop with a leading break runs like a while loop, so an empty parcel body reads
        // no fields.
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
                firstFlag = SafeParcelReader.OooOo0O(parcel, j);
                break;

            case 3:
                secondFlag = SafeParcelReader.OooOo0O(parcel, j);
                break;

            case 4:
                binder = SafeParcelReader.OooOoo0(parcel, j);
                break;

            case 5:
                thirdFlag = SafeParcelReader.OooOo0O(parcel, j);
                break;

            default:
            	SafeParcelReader.Oooo0(parcel, j);
                break;
            }
        } while(true);
        SafeParcelReader.OooOo00(parcel, i);
        // The binder from field 4 is the fourth argument and the flag from field 5 the fifth.
        // Absent fields stay false or null.
        return new zzo(s, firstFlag, secondFlag, binder, thirdFlag);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new zzo[i];
    }

}
