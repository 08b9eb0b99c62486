/*
 * Parcelable.Creator that rebuilds a zza from a SafeParcel-encoded Parcel holding one optional
 * string field.
 */
package com.google.android.gms.cast.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class o0ooOOo implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.Oooo0O0(parcel);
      String value = null;

      // Reads field headers until the recorded end; field id 2 is read as a String, so a repeated
      // field 2 leaves the last value, and every other id is skipped.
      while (parcel.dataPosition() < end) {
         int header = SafeParcelReader.OooOoOO(parcel);
         switch (SafeParcelReader.OooOo0(header)) {
            case 2:
               value = SafeParcelReader.OooOOOO(parcel, header);
               break;
            default:
               SafeParcelReader.Oooo0(parcel, header);
         }
      }

      // Checks that reading stopped exactly at the end; if field 2 was absent, zza gets null.
      SafeParcelReader.OooOo00(parcel, end);
      return new zza(value);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zza[size];
   }
}
