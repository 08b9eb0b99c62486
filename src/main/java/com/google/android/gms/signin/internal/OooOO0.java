/*
 * Proxy that sends a zai request and a callbacks object to a remote ISignInService as transaction
 * 12.
 */
package com.google.android.gms.signin.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.base.OooO00o;
import com.google.android.gms.internal.base.OooO0OO_2;

public final class OooOO0 extends OooO00o implements IInterface {

   OooOO0(IBinder binder) {
      super(binder, "com.google.android.gms.signin.internal.ISignInService");
   }

   public final void o0000o0(zai request, OooO callbacks) throws RemoteException {
      Parcel in = OooOOoo();
      // The request is written before the callbacks, which fixes the order the receiving side must
      // read them in.
      OooO0OO_2.OooO0O0(in, request);
      OooO0OO_2.OooO0OO(in, callbacks);
      OooOo(12, in);
   }
}
