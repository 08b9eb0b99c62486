/*
 * Callback that takes a Bundle received in o000000 and passes it unchanged to the
 * TaskCompletionSource's OooO0OO.
 */
package com.google.android.gms.cast.internal;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;

final class o000OOo extends OooO {
   final TaskCompletionSource OooO00o;

   o000OOo(o00000 owner, TaskCompletionSource source) {
      super();
      this.OooO00o = source;
   }

   @Override
   public final void o000000(Bundle bundle) {
      this.OooO00o.OooO0OO(bundle);
   }
}
