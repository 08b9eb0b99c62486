/*
 * Rebuilds a FavaDiagnosticsEntity from a safe-parcel. The object header gives the end position,
 * and field headers are then read until that point, with the version code, name and value chosen
 * by field id.
 */
package com.google.android.gms.common.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class OooO00o implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      String name = null;
      int end = SafeParcelReader.validateObjectHeader(parcel);
      int versionCode = 0;
      int value = 0;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch(SafeParcelReader.getFieldId(header)) {
         case 1:
            versionCode = SafeParcelReader.readInt(parcel, header);
            break;
         case 2:
            name = SafeParcelReader.createString(parcel, header);
            break;
         case 3:
            value = SafeParcelReader.readInt(parcel, header);
            break;
         default:
            // Ids other than 1 to 3 are skipped, so fields may arrive in any order; any absent
            // field stays 0 or null.
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      return new FavaDiagnosticsEntity(versionCode, name, value);
   }

   @Override
   public final Object[] newArray(int size) {
      return new FavaDiagnosticsEntity[size];
   }
}
