/*
 * Runnable posted by OooOo00; under that registration's lock it gives the listener the task's
 * exception, passed through o000oOoO.OooO, if a listener is still set.
 */
package com.google.android.gms.tasks;

final class OooOOOO implements Runnable {
   final OooOo00 OooOO0o;
   final OooO0o OooOO0O;

   OooOOOO(OooOo00 failureListenerRegistration, OooO0o task) {
      OooOO0o = failureListenerRegistration;
      OooOO0O = task;
   }

   @Override
   public final void run() {
      synchronized (OooOo00.OooO0OO(OooOO0o)) {
         if (OooOo00.OooO0O0(OooOO0o) != null) {
            OooOo00.OooO0O0(OooOO0o).OooO00o(com.google.android.gms.common.internal.o000oOoO.OooO(OooOO0O.OooO0o0()));
         }
      }
   }
}
