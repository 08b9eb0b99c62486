/*
 * Runnable posted by OooOOO; when run it takes the registration's lock and passes the task to the
 * listener only if one is still set.
 */
package com.google.android.gms.tasks;

final class OooOOO0 implements Runnable {
   final OooOOO OooOO0o;
   final OooO0o OooOO0O;

   OooOOO0(OooOOO resultListenerRegistration, OooO0o task) {
      OooOO0o = resultListenerRegistration;
      OooOO0O = task;
   }

   @Override
   public final void run() {
      synchronized (OooOOO.OooO0OO(OooOO0o)) {
         if (OooOOO.OooO0O0(OooOO0o) != null) {
            OooOOO.OooO0O0(OooOO0o).OooO00o(OooOO0O);
         }
      }
   }
}
