/*
 * Runnable posted by Oooo000; under that registration's lock it gives the listener the task's
 * OooO0o value, which is the result since only successful tasks are posted.
 */
package com.google.android.gms.tasks;

final class OooOo implements Runnable {
   final Oooo000 OooOO0o;
   final OooO0o OooOO0O;

   OooOo(Oooo000 completeListenerRegistration, OooO0o task) {
      OooOO0o = completeListenerRegistration;
      OooOO0O = task;
   }

   @Override
   public final void run() {
      synchronized (Oooo000.OooO0OO(OooOO0o)) {
         if (Oooo000.OooO0O0(OooOO0o) != null) {
            Oooo000.OooO0O0(OooOO0o).OooO00o(OooOO0O.OooO0o());
         }
      }
   }
}
