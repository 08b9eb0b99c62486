/*
 * Binder stub that decodes incoming callback transactions by code, reading each payload from the
 * parcel with its type's CREATOR through OooO0OO_2.OooO00o. Known codes report success to the
 * caller via writeNoException whether or not their payload is used; unknown codes return false and
 * write no reply.
 */
package com.google.android.gms.signin.internal;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.base.OooO0O0_2;
import com.google.android.gms.internal.base.OooO0OO_2;

public abstract class OooO0o extends OooO0O0_2 implements OooO {

   public OooO0o() {
      super("com.google.android.gms.signin.internal.ISignInCallbacks");
   }

   @Override
   protected final boolean o0000OoO(int code, Parcel in, Parcel out, int flags) {
      // Only code 8 is passed on to OoooO0O; the other payloads are read and dropped.
      ConnectionResult connectionResult;
      switch (code) {
         case 3:
            // Payload parts must be read in the order they were written, so the ConnectionResult
            // comes before the zaa.
            connectionResult = OooO0OO_2.OooO00o(in, ConnectionResult.CREATOR);
            zaa resolveResult = OooO0OO_2.OooO00o(in, zaa.CREATOR);
            break;
         case 4:
         case 6:
            Status status;
            status = OooO0OO_2.OooO00o(in, Status.CREATOR);
            break;
         case 7:
            Status accountStatus = OooO0OO_2.OooO00o(in, Status.CREATOR);
            GoogleSignInAccount account = OooO0OO_2.OooO00o(in, GoogleSignInAccount.CREATOR);
            break;
         case 8:
            OoooO0O(OooO0OO_2.OooO00o(in, zak.CREATOR));
            break;
         case 9:
            zag listResult = OooO0OO_2.OooO00o(in, zag.CREATOR);
            break;
         default:
            // Unrecognised codes return before writeNoException, so out stays untouched.
            return false;
      }
      out.writeNoException();
      return true;
   }
}
