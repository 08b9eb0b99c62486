/*
 * Rebuilds a zaa from a safe-parcel that holds a version code under id 1 and a nested
 * StringToIntConverter under id 2, read with that type's CREATOR.
 */
package com.google.android.gms.common.server.converter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class OooO00o implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      int versionCode = 0;
      Parcelable converter = null;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch(SafeParcelReader.getFieldId(header)) {
         case 1:
            versionCode = SafeParcelReader.readInt(parcel, header);
            break;
         case 2:
            converter = SafeParcelReader.createParcelable(parcel, header, StringToIntConverter.CREATOR);
            break;
         // Unknown ids are skipped, and ensureAtEnd then checks that reading stopped exactly at
         // the object's end.
         default:
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      // If id 2 never appears, the converter stays null and zaa receives null.
      return new zaa(versionCode, (StringToIntConverter)converter);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zaa[size];
   }
}
