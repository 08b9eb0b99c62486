/*
 * Rebuilds a SafeParcelResponse from a safe-parcel: id 1 gives the version code, id 2 an embedded
 * Parcel copied out of this one, and id 3 a zan read with its CREATOR.
 */
package com.google.android.gms.common.server.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class OooO implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      int versionCode = 0;
      Parcelable fieldMapping = null;
      Parcel data = null;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         // Fields are matched by id, not by position, so a writer may emit 3 before 2; missing
         // fields stay 0 or null and are passed to the constructor as they are.
         switch(SafeParcelReader.getFieldId(header)) {
         case 1:
            versionCode = SafeParcelReader.readInt(parcel, header);
            break;
         case 2:
            data = SafeParcelReader.createParcel(parcel, header);
            break;
         case 3:
            fieldMapping = SafeParcelReader.createParcelable(parcel, header, zan.CREATOR);
            break;
         default:
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      return new SafeParcelResponse(versionCode, data, (zan)fieldMapping);
   }

   @Override
   public final Object[] newArray(int size) {
      return new SafeParcelResponse[size];
   }
}
