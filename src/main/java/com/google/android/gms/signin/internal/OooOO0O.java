/*
 * Rebuilds a zag from a safe-parcel: reads the end position first, then loops over field headers,
 * taking a string list from field 1 and a string from field 2, and skips any other field id.
 */
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class OooOO0O implements Parcelable.Creator {

   @Override
   public final Object createFromParcel(Parcel in) {
      int length = SafeParcelReader.Oooo0O0(in);
      String accountName = null;
      ArrayList<String> scopes = null;
      // Fields may come in any order; one that is absent stays null in the constructed zag.
      while (in.dataPosition() < length) {
         int header = SafeParcelReader.OooOoOO(in);
         int id = SafeParcelReader.OooOo0(header);
         switch (id) {
            case 1:
               scopes = SafeParcelReader.OooOOo0(in, header);
               break;
            case 2:
               accountName = SafeParcelReader.OooOOOO(in, header);
               break;
            default:
               SafeParcelReader.Oooo0(in, header);
         }
      }
      SafeParcelReader.OooOo00(in, length);
      return new zag(scopes, accountName);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zag[size];
   }
}
