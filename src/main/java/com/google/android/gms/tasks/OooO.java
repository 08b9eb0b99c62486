package com.google.android.gms.tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Producer side of a task: the task is created once here, and every completion call forwards to
 * it.
 */
public class OooO<TResult> {
   private final o00Oo0<TResult> OooO00o;

   public OooO() {
      OooO00o = new o00Oo0<>();
   }

   /**
    * Returns the task controlled by this source.
    */
   @NonNull
   public OooO0o<TResult> OooO00o() {
      // Always the same instance for a given source.
      return OooO00o;
   }

   /**
    * Completes the controlled task with the given exception. Fails if the task is already
    * complete; use {@link #OooO0Oo} to attempt it without that failure.
    */
   public void OooO0O0(@NonNull Exception exception) {
      OooO00o.OooOO0o(exception);
   }

   /**
    * Completes the controlled task with the given result. Fails if the task is already
    * complete; use {@link #OooO0o0} to attempt it without that failure.
    */
   public void OooO0OO(@Nullable TResult result) {
      OooO00o.OooOOO0(result);
   }

   /**
    * Attempts to complete the controlled task with the given exception.
    * Returns {@code false} if the task is already complete.
    */
   public boolean OooO0Oo(@NonNull Exception e) {
      return OooO00o.OooOOO(e);
   }

   /**
    * Attempts to complete the controlled task with the given result.
    * Returns {@code false} if the task is already complete.
    */
   public boolean OooO0o0(@Nullable TResult result) {
      return OooO00o.OooOOOO(result);
   }
}
