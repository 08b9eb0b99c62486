/*
 * Rebuilds a zak from a safe-parcel, reading an int from field 1, a ConnectionResult from field 2
 * and a zav from field 3 until the end position read at the start; other ids are skipped by their
 * header. This is the object OooO0o hands to OoooO0O for code 8.
 */
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.zav;

public final class OooOOO implements Parcelable.Creator {

   @Override
   public final Object createFromParcel(Parcel in) {
      int length = SafeParcelReader.Oooo0O0(in);
      zav accountInfo = null;
      ConnectionResult connectionResult = null;
      // Stays 0 when field 1 is absent; the two object fields stay null instead.
      int apiVersion = 0;
      while (in.dataPosition() < length) {
         int header = SafeParcelReader.OooOoOO(in);
         int id = SafeParcelReader.OooOo0(header);
         switch (id) {
            case 1:
               apiVersion = SafeParcelReader.OooOoo(in, header);
               break;
            case 2:
               connectionResult = SafeParcelReader.OooOOO(in, header, ConnectionResult.CREATOR);
               break;
            case 3:
               accountInfo = SafeParcelReader.OooOOO(in, header, zav.CREATOR);
               break;
            default:
               SafeParcelReader.Oooo0(in, header);
         }
      }
      SafeParcelReader.OooOo00(in, length);
      return new zak(apiVersion, connectionResult, accountInfo);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zak[size];
   }
}
