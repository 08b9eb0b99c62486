/*
 * Rebuilds a DataHolder from a parcel by reading tagged fields up to the end position, building
 * the holder from them and calling OooOOOO on it before returning.
 */
package com.google.android.gms.common.data;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class OooO0o implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        int end = SafeParcelReader.Oooo0O0(parcel);
        String[] strings = null;
        CursorWindow[] windows = null;
        Bundle bundle = null;
        int fieldId;
        int field1000 = 0;
        int field3 = 0;
        // Field ids map as follows: 1 a string array, 2 a CursorWindow array, 3 an int, 4 a Bundle
        // and 1000 an int; any other id is passed to Oooo0 with its header.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.OooOoOO(parcel);
            fieldId = SafeParcelReader.OooOo0(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            if (fieldId != 1000) {
                                SafeParcelReader.Oooo0(parcel, header);
                            } else {
                                field1000 = SafeParcelReader.OooOoo(parcel, header);
                            }
                        } else {
                            bundle = SafeParcelReader.OooO0o(parcel, header);
                        }
                    } else {
                        field3 = SafeParcelReader.OooOoo(parcel, header);
                    }
                } else {
                    windows = SafeParcelReader.OooOOo(parcel, header, CursorWindow.CREATOR);
                }
            } else {
                strings = SafeParcelReader.OooOOOo(parcel, header);
            }
        }
        SafeParcelReader.OooOo00(parcel, end);
        // Field 1000 goes first in the constructor call, ahead of fields 1 to 4, so the argument
        // order differs from the id order.
        final DataHolder dataHolder = new DataHolder(field1000, strings, windows, field3, bundle);
        // OooOOOO runs on every holder rebuilt from a parcel, after construction and before the
        // holder is returned.
        dataHolder.OooOOOO();
        return dataHolder;
    }

    @Override
    public final Object[] newArray(final int n) {
        // Sized for the platform's array requests, with every slot starting null.
        return new DataHolder[n];
    }
}
