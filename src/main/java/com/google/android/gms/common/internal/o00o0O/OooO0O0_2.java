/*
 * Wraps one TelemetryData as a RemoteCall: accept sends the data through the connected OooO
 * client's OooO00o proxy, then completes the TaskCompletionSource with a null result.
 */
package com.google.android.gms.common.internal.o00o0O;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class OooO0O0_2 implements RemoteCall {
   public final TelemetryData OooO00o;

   public OooO0O0_2(TelemetryData data) {
      this.OooO00o = data;
   }

   @Override
   public final void accept(Object client, Object completionSource) {
      TelemetryData data = this.OooO00o;
      // Throws ClassCastException when the client is of any other type.
      BaseGmsClient gmsClient = (OooO)client;
      TaskCompletionSource source = (TaskCompletionSource)completionSource;
      // reads a static field of OooO0o; the value itself is not used
      int i = OooO0o.OooOOO;
      ((OooO00o)gmsClient.getService()).o0000o0(data);
      source.setResult(null);
   }
}
