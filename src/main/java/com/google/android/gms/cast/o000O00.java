/*
 * Rebuilds MediaLiveSeekableRange from a safe-parcel by reading headers until the object's end
 * position and dispatching on field ID. Fields 2 and 3 are the start and end longs, 4 is the
 * moving-window flag and 5 the live-done flag. Unknown IDs are skipped, and the fields may arrive
 * in any order.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class o000O00 implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new MediaLiveSeekableRange[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int objectEnd = SafeParcelReader.Oooo0O0(parcel);
        // Missing fields default to 0 for the times and false for both flags.
        long startTime = 0L;
        long endTime = 0L;
        boolean isMovingWindow = false;
        boolean isLiveDone = false;

        while(parcel.dataPosition() < objectEnd) {
            int header = SafeParcelReader.OooOoOO(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 2:
                    startTime = SafeParcelReader.OooOooo(parcel, header);
                    break;
                case 3:
                    endTime = SafeParcelReader.OooOooo(parcel, header);
                    break;
                case 4:
                    isMovingWindow = SafeParcelReader.OooOo0O(parcel, header);
                    break;
                case 5:
                    isLiveDone = SafeParcelReader.OooOo0O(parcel, header);
                    break;
                default:
                    SafeParcelReader.Oooo0(parcel, header);
            }
        }

        SafeParcelReader.OooOo00(parcel, objectEnd);
        return new MediaLiveSeekableRange(startTime, endTime, isMovingWindow, isLiveDone);
    }

}
