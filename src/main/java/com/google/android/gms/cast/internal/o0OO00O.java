/*
 * RemoteCall that sends a string array to the service interface's o0000o0 together with an o000OOo
 * callback, so the Bundle the callback receives reaches the caller's TaskCompletionSource.
 */
package com.google.android.gms.cast.internal;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class o0OO00O implements RemoteCall {
   public final o00000 OooO00o;
   public final String[] OooO0O0;

   public o0OO00O(o00000 owner, String[] names) {
      this.OooO00o = owner;
      this.OooO0O0 = names;
   }

   @Override
   public final void OooO00o(Object clientObject, Object sourceObject) {
      o00000 owner = this.OooO00o;
      String[] names = this.OooO0O0;
      // Both casts throw ClassCastException if the framework passes other types.
      com.google.android.gms.common.internal.OooO0o client = (o00000O0)clientObject;
      TaskCompletionSource source = (TaskCompletionSource)sourceObject;
      o000OOo callback = new o000OOo(owner, source);
      ((OooOOOO)client.OooOoo0()).o0000o0(callback, names);
   }
}
