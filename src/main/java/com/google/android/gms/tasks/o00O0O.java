/*
 * Executor that posts each runnable to a handler on the main looper, so queued work runs later on
 * the main thread rather than on the caller's.
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

final class o00O0O implements Executor {
   private final Handler OooOO0O;

   public o00O0O() {
      OooOO0O = new repackaged.internal.tasks.os.handler.looper.LooperHandler(Looper.getMainLooper());
   }

   @Override
   public final void execute(@NonNull Runnable runnable) {
      OooOO0O.post(runnable);
   }
}
