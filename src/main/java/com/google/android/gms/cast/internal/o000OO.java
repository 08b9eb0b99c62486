/*
 * Client for a remote service bound through the BIND_CAST_DEVICE_CONTROLLER_SERVICE action and
 * reached through the ICastDeviceController descriptor. The constructor stores a device, flags,
 * optional extras and a record id, and OooOo packs them into one Bundle. OooOOOo wraps the bound
 * binder as an OooOO0O controller, and disconnect calls that controller before the base class
 * teardown runs.
 */
package com.google.android.gms.cast.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.Feature;

public final class o000OO extends com.google.android.gms.common.internal.OooOO0 {
   /**
    * Shared logger, tagged "CastClientImplCxless", used by OooOo and disconnect.
    */
   private static final OooO0O0_2 OoooO0O = new OooO0O0_2("CastClientImplCxless");
   private final CastDevice OoooO;
   private final long OoooOO0;
   /**
    * May be null; when present its entries are copied into the Bundle last.
    */
   private final Bundle o000oOoO;
   private final String OoooOOO;

   public o000OO(
      Context context,
      Looper looper,
      com.google.android.gms.common.internal.OooO settings,
      CastDevice device,
      long flags,
      Bundle extras,
      String recordId,
      com.google.android.gms.common.api.OooO0o.OooO00o callbacks,
      com.google.android.gms.common.api.OooO0o.OooO0O0_2 failureListener
   ) {
      super(context, looper, 10, settings, callbacks, failureListener);
      this.OoooO = device;
      this.OoooOO0 = flags;
      this.o000oOoO = extras;
      this.OoooOOO = recordId;
   }

   @Override
   public final int OooOO0() {
      return 19390000;
   }

   /**
    * Null binder gives null; a same-process object of type OooOO0O is used directly; any other
    * binder is wrapped in a new OooOO0O proxy.
    */
   @Override
   protected final IInterface OooOOOo(IBinder binder) {
      OooOO0O controller;
      if (binder == null) {
         controller = null;
      } else {
         IInterface local = binder.queryLocalInterface("com.google.android.gms.cast.internal.ICastDeviceController");
         if (local instanceof OooOO0O) {
            controller = (OooOO0O)local;
         } else {
            controller = new OooOO0O(binder);
         }
      }

      return controller;
   }

   @Override
   public final Feature[] OooOOoo() {
      return com.google.android.gms.cast.o0ooOOo.OooOOO;
   }

   /**
    * The device writes its own entries first, then flags and record id are added, so putAll of
    * extras replaces any entry with a matching key.
    */
   @Override
   protected final Bundle OooOo() {
      Bundle bundle = new Bundle();
      OoooO0O.OooO00o("getRemoteService()");
      this.OoooO.OooOoOO(bundle);
      bundle.putLong("com.google.android.gms.cast.EXTRA_CAST_FLAGS", this.OoooOO0);
      bundle.putString("connectionless_client_record_id", this.OoooOOO);
      if (this.o000oOoO != null) {
         bundle.putAll(this.o000oOoO);
      }

      return bundle;
   }

   @Override
   protected final String OooOoo() {
      return "com.google.android.gms.cast.internal.ICastDeviceController";
   }

   @Override
   protected final String OooOooO() {
      return "com.google.android.gms.cast.service.BIND_CAST_DEVICE_CONTROLLER_SERVICE";
   }

   @Override
   public final boolean Oooo() {
      return true;
   }

   /**
    * The finally block makes super.disconnect run even when the remote call throws or no service
    * interface is available.
    */
   @Override
   public final void disconnect() {
      try {
         OooOO0O controller = (OooOO0O)this.OooOoo0();
         controller.OooO0OO();
      } catch (RemoteException | IllegalStateException e) {
         OoooO0O.OooO0O0(e, "Error while disconnecting the controller interface");
      } finally {
         super.disconnect();
      }
   }
}
