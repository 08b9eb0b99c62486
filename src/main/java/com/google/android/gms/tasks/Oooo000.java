/*
 * Registration for a result listener: when notified it posts an OooOo runnable on its executor,
 * and static accessors let that runnable recheck the listener under the same lock.
 */
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

final class Oooo000<TResult> implements Oooo0<TResult> {
   private final Executor OooO00o;
   @Nullable
   @GuardedBy("mLock")
   private OooO0OO_2<? super TResult> OooO0OO;
   private final Object OooO0O0;

   public Oooo000(@NonNull Executor executor, @NonNull OooO0OO_2<? super TResult> listener) {
      OooO0O0 = new Object();
      OooO00o = executor;
      OooO0OO = listener;
   }

   static OooO0OO_2 OooO0O0(Oooo000 completeListenerRegistration) {
      return completeListenerRegistration.OooO0OO;
   }

   static Object OooO0OO(Oooo000 completeListenerRegistration) {
      return completeListenerRegistration.OooO0O0;
   }

   // Dispatches only successful tasks.
   @Override
   final public void OooO00o(@NonNull OooO0o<TResult> task) {
      // Filtering out failed and canceled tasks here is what lets OooOo call OooO0o without that
      // call throwing on a stored exception.
      if (task.OooO()) {
         synchronized (OooO0O0) {
            if (OooO0OO == null) {
               return;
            }
         }
         OooO00o.execute(new OooOo(this, task));
      }
   }
}
