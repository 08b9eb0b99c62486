/*
 * Binds to a remote service with the IClientTelemetryService descriptor, started through the
 * telemetry START action, and turns the bound IBinder into an OooO00o proxy. GmsClient drives the
 * connection and calls the overrides here for the descriptor, action, minimum APK version,
 * features and extra request arguments, then calls createServiceInterface once a binder arrives.
 * The options object given at construction is kept only to supply those extra arguments.
 */
package com.google.android.gms.common.internal.o00o0O;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.common.internal.o00Ooo;

public final class OooO extends GmsClient {
   private final o00Ooo OoooO0O;

   public OooO(Context context, Looper looper, ClientSettings clientSettings, o00Ooo options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
      // The fixed integer 270 is handed to GmsClient together with the looper and both callback
      // listeners.
      super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);
      this.OoooO0O = options;
   }

   @Override
   public final int getMinApkVersion() {
      return 203400000;
   }

   @Override
   @Nullable
   protected final IInterface createServiceInterface(IBinder binder) {
      OooO00o proxy;
      if(binder == null) {
         proxy = null;
      } else {
         // A binder in this process returns its own local interface, which is used directly when
         // it is already an OooO00o; a remote binder is wrapped in a new proxy.
         IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
         if(localInterface instanceof OooO00o) {
            proxy = (OooO00o)localInterface;
         } else {
            proxy = new OooO00o(binder);
         }
      }

      return proxy;
   }

   @Override
   public final Feature[] getApiFeatures() {
      return com.google.android.gms.internal.base.OooO0o.OooO0O0;
   }

   @Override
   protected final Bundle getGetServiceRequestExtraArgs() {
      // The options object is asked for this bundle on each call; nothing is stored here.
      return this.OoooO0O.OooO0O0();
   }

   @Override
   @NonNull
   protected final String getServiceDescriptor() {
      return "com.google.android.gms.common.internal.service.IClientTelemetryService";
   }

   @Override
   @NonNull
   protected final String getStartServiceAction() {
      return "com.google.android.gms.common.telemetry.service.START";
   }

   @Override
   protected final boolean getUseDynamicLookup() {
      return true;
   }
}
