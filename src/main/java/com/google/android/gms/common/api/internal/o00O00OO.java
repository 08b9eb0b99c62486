/*
 * Task of type 4 that unregisters the holder stored under a listener key in the manager's map and
 * completes a Boolean completion source. Its support check and feature list come from that stored
 * holder, giving false or null when nothing is stored. Running removes the entry, then calls the
 * holder's OooO0O0.OooO0O0 with the manager's OooOo00() value and the source, followed by
 * OooO00o.OooO00o().
 */
package com.google.android.gms.common.api.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;

public final class o00O00OO extends o00oOoo<Boolean> {
  public final OooOOOO.OooO00o<?> OooO0OO;

  public o00O00OO(
      OooOOOO.OooO00o<?> listenerKey,
      com.google.android.gms.tasks.OooO<Boolean> completionSource) {
    super(4, completionSource);
    OooO0OO = listenerKey;
  }

  @Override
  public final void OooO0Oo(@NonNull o0OO00O pendingResultRegistry,
      boolean isComplete) {
  }

  @Override
  public final boolean OooO0o(o0000Ooo<?> connectionManager) {
    o000O00 listenerHolder =
        ((o000O00) connectionManager.OooOo0o().get(OooO0OO));
    // False once the entry is gone, for example after an earlier run of this task removed it.
    return listenerHolder != null && listenerHolder.OooO00o.OooO0o();
  }

  @Override
  @Nullable
  public final Feature[] OooO0oO(o0000Ooo<?> connectionManager) {
    o000O00 listenerHolder =
        ((o000O00) connectionManager.OooOo0o().get(OooO0OO));
    return listenerHolder == null ? null : listenerHolder.OooO00o.OooO0OO();
  }

  @Override
  public final void OooO0oo(o0000Ooo<?> connectionManager) {
    o000O00 listenerHolder =
        ((o000O00) connectionManager.OooOo0o().remove(OooO0OO));
    if (listenerHolder != null) {
      listenerHolder.OooO0O0.OooO0O0(
          connectionManager.OooOo00(), OooO0O0);
      listenerHolder.OooO00o.OooO00o();
    } else {
      // Nothing was registered under this key.
      OooO0O0.OooO0o0(Boolean.FALSE);
    }
  }
}
