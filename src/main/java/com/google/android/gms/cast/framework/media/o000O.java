/*
 * Rebuilds a NotificationAction from a SafeParcel. It reads field 2 as the action string, field 3
 * as the icon resource int and field 4 as the content description string, skips unknown fields,
 * and verifies that the read position lands on the declared end.
 */
package com.google.android.gms.cast.framework.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class o000O implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Absent fields keep these defaults, so a parcel holding only field 3 yields null action
        // and description strings.
        String action = null;
        int iconResId = 0;
        String contentDescription = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    action = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    iconResId = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    contentDescription = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new NotificationAction(action, iconResId, contentDescription);
    }

    @Override
    public final Object[] newArray(int i) {
        return new NotificationAction[i];
    }
}
