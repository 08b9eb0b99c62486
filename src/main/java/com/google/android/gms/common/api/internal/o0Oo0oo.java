/*
 * Listener attached by o0OO00O.OooO0Oo to a source's task; when called, it ignores the task passed
 * in and removes its source from the registry's task map.
 */
package com.google.android.gms.common.api.internal;

import androidx.annotation.NonNull;

final class o0Oo0oo implements com.google.android.gms.tasks.OooO00o {
  final o0OO00O OooO0O0;
  final com.google.android.gms.tasks.OooO OooO00o;

  o0Oo0oo(o0OO00O pendingResultRegistry, com.google.android.gms.tasks.OooO taskCompletionSource) {
    this.OooO0O0 = pendingResultRegistry;
    this.OooO00o = taskCompletionSource;
  }

  @Override
  public final void OooO00o(@NonNull com.google.android.gms.tasks.OooO0o task) {
    o0OO00O.OooO0O0(this.OooO0O0).remove(this.OooO00o);
  }
}
