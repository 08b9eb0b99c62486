/*
 * Failure-listener registration: when notified it posts an OooOOOO runnable on its executor, and
 * static accessors let that runnable recheck the listener under the same lock.
 */
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

final class OooOo00<TResult> implements Oooo0<TResult> {
   private final Executor OooO00o;
   @Nullable
   @GuardedBy("mLock")
   private OooO0O0_2 OooO0OO;
   private final Object OooO0O0;

   public OooOo00(@NonNull Executor executor, @NonNull OooO0O0_2 listener) {
      OooO0O0 = new Object();
      OooO00o = executor;
      OooO0OO = listener;
   }

   static OooO0O0_2 OooO0O0(OooOo00 failureListenerRegistration) {
      return failureListenerRegistration.OooO0OO;
   }

   static Object OooO0OO(OooOo00 failureListenerRegistration) {
      return failureListenerRegistration.OooO0O0;
   }

   // Dispatches only tasks that neither succeeded nor were canceled.
   @Override
   final public void OooO00o(@NonNull OooO0o<TResult> task) {
      // For an o00Oo0 task, OooO() is false once an exception is stored, so a failed task passes
      // both checks.
      if (!task.OooO() && !task.OooO0oO()) {
         synchronized (OooO0O0) {
            if (OooO0OO == null) {
               return;
            }
         }
         OooO00o.execute(new OooOOOO(this, task));
      }
   }
}
