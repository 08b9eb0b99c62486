/*
 * Rebuilds a Scope from a safe-parcel. Field 1 is read as an int and field 2 as a string, any
 * other field number is passed to Oooo0, and reading stops at the end position returned by
 * Oooo0O0.
 */
package com.google.android.gms.common.api;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class o000oOoO implements android.os.Parcelable.Creator 
{
    @Override
    public final Object createFromParcel(Parcel parcel) 
    {
        String str = null;
        int intValue = 0;
        int end = SafeParcelReader.Oooo0O0(parcel);
        while (parcel.dataPosition() < end) 
        {
            int header = SafeParcelReader.OooOoOO(parcel);
            switch (SafeParcelReader.OooOo0(header)) 
            {
                case 1: 
                    intValue = SafeParcelReader.OooOoo(parcel, header);
                    break;
                case 2: 
                    str = SafeParcelReader.OooOOOO(parcel, header);
                    break;
                default: 
                    SafeParcelReader.Oooo0(parcel, header);
                    break;
            }
        }
        SafeParcelReader.OooOo00(parcel, end);
        // Fields missing from the parcel leave 0 and null, and a field sent twice keeps its last
        // value.
        return new Scope(intValue, str);
    }

    @Override
    public final Object[] newArray(int i) 
    {
        return new Scope[i];
    }
}
