/*
 * Tracks unfinished pending results and task completion sources, each with a boolean flag, so they
 * can be failed together. Both maps are synchronized weak-key maps, so an entry also disappears
 * once its key is garbage collected. Each registered item gets a listener, o0OOO0o or o0Oo0oo,
 * that removes it from the map. OooO0o fails the flagged items with a fixed status, while OooO0o0
 * builds a status 20 about a lost connection and fails all of them.
 */
package com.google.android.gms.common.api.internal;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class o0OO00O {
  private final Map<BasePendingResult<?>, Boolean> OooO00o = Collections.synchronizedMap(new WeakHashMap());
  private final Map<com.google.android.gms.tasks.OooO<?>, Boolean> OooO0O0 = Collections.synchronizedMap(new WeakHashMap());

  static Map OooO00o(o0OO00O pendingResultRegistry) {
    return pendingResultRegistry.OooO00o;
  }

  static Map OooO0O0(o0OO00O pendingResultRegistry) {
    return pendingResultRegistry.OooO0O0;
  }

  // Fails tracked results and tasks; with isClientError false only those tracked with true.
  private final void OooO0oo(boolean isClientError, Status failStatus) {
    Map pendingResults;
    Map pendingTasks;
    // Each map is copied under its own lock, as iterating a synchronized map requires. Failing
    // items from the copies means listeners that remove entries during the loops cannot disturb
    // them.
    synchronized (this.OooO00o) {
      pendingResults = new HashMap(this.OooO00o);
    }
    synchronized (this.OooO0O0) {
      pendingTasks = new HashMap(this.OooO0O0);
    }
    for (Map.Entry entry : (Set<Map.Entry>) pendingResults.entrySet()) {
      if (isClientError || ((Boolean) entry.getValue()).booleanValue()) {
        ((BasePendingResult) entry.getKey()).OooO0oO(failStatus);
      }
    }
    for (Map.Entry entry : (Set<Map.Entry>) pendingTasks.entrySet()) {
      if (isClientError || ((Boolean) entry.getValue()).booleanValue()) {
        ((com.google.android.gms.tasks.OooO) entry.getKey()).OooO0Oo(
            new ApiException(failStatus));
      }
    }
  }

  final void OooO0OO(BasePendingResult<? extends com.google.android.gms.common.api.OooOOO> pending,
      boolean isComplete) {
    // The entry is put before the listener is attached, so a listener that fires at once finds an
    // entry to remove.
    this.OooO00o.put(pending, Boolean.valueOf(isComplete));
    pending.OooO0O0(new o0OOO0o(this, pending));
  }

  final <TResult> void OooO0Oo(com.google.android.gms.tasks.OooO<TResult> source,
      boolean isComplete) {
    this.OooO0O0.put(source, Boolean.valueOf(isComplete));
    // Same pattern for task sources, listening on the task returned by OooO00o().
    source.OooO00o().OooO00o(new o0Oo0oo(this, source));
  }

  public final void OooO0o() {
    OooO0oo(false, OooOO0O.OooOO0O_2);
  }

  final void OooO0o0(int cause, @Nullable String detail) {
    // For example, cause 3 with detail "x" gives "...was lost due to dead object exception. Last
    // reason for disconnect: x"; a cause other than 1 or 3 adds no reason.
    StringBuilder builder = new StringBuilder("The connection to Google Play services was lost");
    if (cause == 1) {
      builder.append(" due to service disconnection.");
    } else if (cause == 3) {
      builder.append(" due to dead object exception.");
    }
    if (detail != null) {
      builder.append(" Last reason for disconnect: ");
      builder.append(detail);
    }
    OooO0oo(true, new Status(20, builder.toString()));
  }

  final boolean OooO0oO() {
    // True while any result or task is still tracked.
    return !this.OooO00o.isEmpty() || !this.OooO0O0.isEmpty();
  }
}
