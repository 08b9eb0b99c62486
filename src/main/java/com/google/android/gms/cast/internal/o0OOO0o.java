/*
 * Channel that keeps pending o00oO0o requests in a synchronized list and can hand all of them one
 * status code.
 */
package com.google.android.gms.cast.internal;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class o0OOO0o extends o00000O {
   private final List OooO0Oo = Collections.synchronizedList(new ArrayList<>());

   public o0OOO0o(String name, String tag, @Nullable String extra) {
      // The base class receives the given name, a fixed "MediaControlChannel" tag and null.
      super(name, "MediaControlChannel", null);
   }

   protected final List OooO0o() {
      return this.OooO0Oo;
   }

   protected final void OooO0oO() {
      // Iterating a synchronizedList needs its lock held; requests are passed 2002 but stay in the
      // list.
      synchronized (this.OooO0Oo) {
         for (o00oO0o request : (List<o00oO0o>)this.OooO0Oo) {
            request.OooO0OO(2002);
         }

         return;
      }
   }

   protected final void OooO0oo(o00oO0o request) {
      this.OooO0Oo.add(request);
   }
}
