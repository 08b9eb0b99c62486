/*
 * Rebuilds MediaMetadata from a safe-parcel. It reads the object's end position, then reads field
 * headers until reaching it, dispatching on field ID: 2 is the WebImage list, 3 the bundle and 4
 * the type. Unknown IDs are skipped, so fields may come in any order and extra fields are
 * tolerated.
 */
package com.google.android.gms.cast;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class o000O implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new MediaMetadata[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields absent from the parcel keep these defaults: type 0, and a null bundle and image
        // list.
        int objectEnd = SafeParcelReader.Oooo0O0(parcel);
        int type = 0;
        Bundle bundle = null;
        ArrayList images = null;
        while(parcel.dataPosition() < objectEnd) {
            int header = SafeParcelReader.OooOoOO(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 2:
                    images = SafeParcelReader.OooOOoo(parcel, header, WebImage.CREATOR);
                    break;
                case 3:
                    bundle = SafeParcelReader.OooO0o(parcel, header);
                    break;
                case 4:
                    type = SafeParcelReader.OooOoo(parcel, header);
                    break;
                default:
                    SafeParcelReader.Oooo0(parcel, header);
            }
        }

        SafeParcelReader.OooOo00(parcel, objectEnd);
        return new MediaMetadata(images, bundle, type);
    }

}
