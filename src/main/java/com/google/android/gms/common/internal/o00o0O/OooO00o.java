/*
 * Client proxy for the telemetry service: o0000o0 writes one TelemetryData into a parcel from the
 * base class and hands it back to the base class with transaction code 1.
 */
package com.google.android.gms.common.internal.o00o0O;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.internal.base.OooO0OO_2;

public final class OooO00o extends com.google.android.gms.internal.base.OooO00o implements IInterface {
   OooO00o(IBinder binder) {
      super(binder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
   }

   public final void o0000o0(TelemetryData data) {
      Parcel parcel = this.OooOOoo();
      OooO0OO_2.OooO0O0(parcel, data);
      this.o0000OoO(1, parcel);
   }
}
