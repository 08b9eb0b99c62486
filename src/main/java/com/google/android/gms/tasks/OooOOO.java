/*
 * Registration that passes a completed task to an OooO00o listener on a given executor; static
 * accessors expose the lock and listener so the OooOOO0 runnable can recheck the listener under
 * that lock when it runs.
 */
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

final class OooOOO<TResult> implements Oooo0<TResult> {
   private final Executor OooO00o;
   @Nullable
   @GuardedBy("mLock")
   private OooO00o<TResult> OooO0OO;
   private final Object OooO0O0;

   public OooOOO(@NonNull Executor executor, @NonNull OooO00o<TResult> listener) {
      OooO0O0 = new Object();
      OooO00o = executor;
      OooO0OO = listener;
   }

   static OooO00o OooO0O0(OooOOO resultListenerRegistration) {
      return resultListenerRegistration.OooO0OO;
   }

   static Object OooO0OO(OooOOO resultListenerRegistration) {
      return resultListenerRegistration.OooO0O0;
   }

   // Dispatches every completed task to the listener on the executor.
   @Override
   final public void OooO00o(@NonNull OooO0o<TResult> task) {
      // Only the null check needs the lock; the executor call happens after release, and the
      // runnable checks again under the lock.
      synchronized (OooO0O0) {
         if (OooO0OO == null) {
            return;
         }
      }
      OooO00o.execute(new OooOOO0(this, task));
   }
}
