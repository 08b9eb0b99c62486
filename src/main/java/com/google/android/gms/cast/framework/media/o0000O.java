/*
 * Rebuilds an ImageHints from a SafeParcel. It reads field ids 2, 3 and 4 as the type, width and
 * height ints, skips any other field id, and then checks that the read position ends at the
 * object's declared end.
 */
package com.google.android.gms.cast.framework.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class o0000O implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel stay 0, so a parcel holding only field 2 yields an
        // ImageHints with that type and zero width and height.
        int type = 0;
        int widthInPixels = 0;
        int heightInPixels = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    type = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    widthInPixels = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    heightInPixels = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ImageHints(type, widthInPixels, heightInPixels);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ImageHints[i];
    }
}
