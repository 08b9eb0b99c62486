/*
 * Task holding one outcome, a result or an exception, written once under the lock object OooO00o.
 * Completing methods store the outcome under the lock, then outside it ask the queue OooO0O0 to
 * notify with this task; adding a listener queues it and calls OooOOoo, which notifies again if
 * the task is already complete, so late listeners still fire.
 */
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

final class o00Oo0<TResult> extends OooO0o<TResult> {
   // Set once a result or an exception has been stored.
   @GuardedBy("mLock")
   private boolean OooO0OO;
   /**
    * Volatile so the unlocked read in OooO0oO sees writes made on other threads.
    */
   private volatile boolean OooO0Oo;
   @GuardedBy("mLock")
   private Exception OooO0o;
   @Nullable
   @GuardedBy("mLock")
   private TResult OooO0o0;
   private final o000oOoO<TResult> OooO0O0 = new o000oOoO<>();
   private final Object OooO00o = new Object();

   public o00Oo0() {
   }

   @GuardedBy("mLock")
   private final void OooOOOo() {
      com.google.android.gms.common.internal.o000oOoO.OooOO0o(OooO0OO, "Task is not yet complete");
   }

   @GuardedBy("mLock")
   private final void OooOOo() {
      // Lets OooOO0o and OooOOO0 reject a second completion before any field changes; OooOOO and
      // OooOOOO return false instead.
      if (OooO0OO) {
         throw DuplicateTaskCompletionException.of(this);
      }
   }

   @GuardedBy("mLock")
   private final void OooOOo0() {
      if (OooO0Oo) {
         throw new CancellationException("Task is already canceled.");
      }
   }

   // Notifies the queued listeners if the task is already complete.
   private final void OooOOoo() {
      // Only the flag read needs the lock; notifying after release keeps listener dispatch from
      // running while the task lock is held.
      synchronized (OooO00o) {
         if (!OooO0OO) {
            return;
         }
      }
      OooO0O0.OooO0O0(this);
   }

   @Override
   public final boolean OooO() {
      synchronized (OooO00o) {
         boolean isDone = OooO0OO;
         // Example: complete with a null result, not canceled and no exception gives true;
         // complete with an exception gives false.
         if (isDone && !OooO0Oo && OooO0o == null) {
            return true;
         }
         return false;
      }
   }

   @Override
   @NonNull
   public final OooO0o<TResult> OooO00o(@NonNull OooO00o<TResult> listener) {
      Executor executor = OooOO0.OooO00o;
      OooOOO<TResult> resultListenerRegistration;
      resultListenerRegistration = new OooOOO<>(executor, listener);
      // Queueing before the completion check means a completion racing this call is still seen:
      // either the completing method notifies the queue or OooOOoo does.
      OooO0O0.OooO00o(resultListenerRegistration);
      OooOOoo();
      return this;
   }

   @Override
   @NonNull
   public final OooO0o<TResult> OooO0O0(@NonNull Executor executor, @NonNull OooO00o<TResult> listener) {
      OooOOO<TResult> resultListenerRegistration;
      resultListenerRegistration = new OooOOO<>(executor, listener);
      OooO0O0.OooO00o(resultListenerRegistration);
      OooOOoo();
      return this;
   }

   @Override
   @NonNull
   public final OooO0o<TResult> OooO0OO(@NonNull OooO0O0_2 listener) {
      OooOO0(OooOO0.OooO00o, listener);
      return this;
   }

   @Override
   @NonNull
   public final OooO0o<TResult> OooO0Oo(@NonNull OooO0OO_2<? super TResult> listener) {
      OooOO0O(OooOO0.OooO00o, listener);
      return this;
   }

   @Override
   public final TResult OooO0o() {
      synchronized (OooO00o) {
         // Checks run in order: incomplete, then canceled, then a stored exception is wrapped in
         // RuntimeExecutionException; otherwise the result, possibly null, is returned.
         OooOOOo();
         OooOOo0();
         Exception exception = OooO0o;
         if (exception == null) {
            return OooO0o0;
         }
         throw new RuntimeExecutionException(exception);
      }
   }

   @Override
   @Nullable
   public final Exception OooO0o0() {
      Exception exception;
      synchronized (OooO00o) {
         // Null both before completion and after success.
         exception = OooO0o;
      }
      return exception;
   }

   @Override
   public final boolean OooO0oO() {
      return OooO0Oo;
   }

   @Override
   public final boolean OooO0oo() {
      boolean done;
      synchronized (OooO00o) {
         // True for either outcome, success or failure.
         done = OooO0OO;
      }
      return done;
   }

   @NonNull
   public final OooO0o<TResult> OooOO0(@NonNull Executor executor, @NonNull OooO0O0_2 listener) {
      OooOo00<TResult> failureListenerRegistration;
      failureListenerRegistration = new OooOo00<>(executor, listener);
      OooO0O0.OooO00o(failureListenerRegistration);
      OooOOoo();
      return this;
   }

   @NonNull
   public final OooO0o<TResult> OooOO0O(@NonNull Executor executor, @NonNull OooO0OO_2<? super TResult> listener) {
      Oooo000<TResult> completeListenerRegistration;
      completeListenerRegistration = new Oooo000<>(executor, listener);
      OooO0O0.OooO00o(completeListenerRegistration);
      OooOOoo();
      return this;
   }

   public final void OooOO0o(@NonNull Exception exception) {
      // The null check comes before the lock and any state change.
      com.google.android.gms.common.internal.o000oOoO.OooOO0(exception, "Exception must not be null");
      synchronized (OooO00o) {
         // A duplicate completion fails here, before either field is written, leaving the first
         // outcome intact.
         OooOOo();
         OooO0OO = true;
         OooO0o = exception;
      }
      OooO0O0.OooO0O0(this);
   }

   public final boolean OooOOO(@NonNull Exception exception) {
      com.google.android.gms.common.internal.o000oOoO.OooOO0(exception, "Exception must not be null");
      synchronized (OooO00o) {
         // Already complete: returns false and keeps the first outcome, e.g. after OooOOOO(x)
         // returned true, OooOOO(e) leaves x in place.
         if (OooO0OO) {
            return false;
         }
         OooO0OO = true;
         OooO0o = exception;
      }
      OooO0O0.OooO0O0(this);
      return true;
   }

   public final void OooOOO0(@Nullable TResult result) {
      synchronized (OooO00o) {
         OooOOo();
         OooO0OO = true;
         OooO0o0 = result;
      }
      OooO0O0.OooO0O0(this);
   }

   public final boolean OooOOOO(@Nullable TResult result) {
      // Check and set share one lock, so of two racing OooOOOO calls exactly one sees the flag
      // false and returns true.
      synchronized (OooO00o) {
         if (OooO0OO) {
            return false;
         }
         OooO0OO = true;
         OooO0o0 = result;
      }
      OooO0O0.OooO0O0(this);
      return true;
   }
}
