/*
 * Rebuilds the zai request that OooOO0 sends: field 1 gives an int, field 2 a nested zat read with
 * zat.CREATOR, and any other id is skipped, until the end position read first.
 */
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.zat;

public final class OooOOO0 implements Parcelable.Creator {

   @Override
   public final Object createFromParcel(Parcel in) {
      int length = SafeParcelReader.Oooo0O0(in);
      zat innerRequest = null;
      // Defaults to 0 without field 1; innerRequest stays null without field 2.
      int versionCode = 0;
      while (in.dataPosition() < length) {
         int header = SafeParcelReader.OooOoOO(in);
         int id = SafeParcelReader.OooOo0(header);
         switch (id) {
            case 1:
               versionCode = SafeParcelReader.OooOoo(in, header);
               break;
            case 2:
               innerRequest = SafeParcelReader.OooOOO(in, header, zat.CREATOR);
               break;
            default:
               // Skipping by header lets the loop go on to the next field instead of failing on an
               // unknown id.
               SafeParcelReader.Oooo0(in, header);
               break;
         }
      }
      SafeParcelReader.OooOo00(in, length);
      return new zai(versionCode, innerRequest);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zai[size];
   }
}
