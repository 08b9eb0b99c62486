/*
 * Rebuilds a zal from a safe-parcel: id 1 is the version code, id 2 a class name string, and id 3
 * a typed list whose elements are each built by zam's CREATOR.
 */
package com.google.android.gms.common.server.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class OooO0o implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      String className = null;
      int end = SafeParcelReader.validateObjectHeader(parcel);
      Object entries = null;
      int versionCode = 0;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch(SafeParcelReader.getFieldId(header)) {
         case 1:
            versionCode = SafeParcelReader.readInt(parcel, header);
            break;
         case 2:
            className = SafeParcelReader.createString(parcel, header);
            break;
         case 3:
            // The list comes back untyped and is cast to ArrayList at construction; if id 3 never
            // appears, zal gets null rather than an empty list.
            entries = SafeParcelReader.createTypedList(parcel, header, zam.CREATOR);
            break;
         default:
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      return new zal(versionCode, className, (ArrayList)entries);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zal[size];
   }
}
