/*
 * Process-wide tracker that binds and unbinds services for callers. OooO00o() lazily creates the
 * single instance; OooO0OO binds and OooO0O0 unbinds. Connections that are not oOO00O instances
 * are recorded in a concurrent map while bound, so an unbind goes through the recorded entry and
 * then drops it. Binding refuses a target package whose app is marked stopped.
 */
package com.google.android.gms.common.stats;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.oOO00O;
import com.google.android.gms.common.util.PlatformVersion;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

public class OooO00o {
   /**
    * Volatile so a thread that skips the lock in OooO00o() still sees a fully constructed
    * instance.
    */
   @Nullable
   private static volatile OooO00o OooO0O0 = null;
   private static final Object OooO00o = new Object();
   @NonNull
   public ConcurrentHashMap OooO0OO;

   private OooO00o() {
      this.OooO0OO = new ConcurrentHashMap();
   }

   /**
    * Double-checked locking: the outer test avoids the lock once the instance exists, and the
    * inner test stops racing threads from each creating one.
    */
   @NonNull
   public static OooO00o OooO00o() {
      if(OooO0O0 == null) {
         synchronized(OooO00o) {
            if(OooO0O0 == null) {
               OooO0O0 = new OooO00o();
            }
         }
      }
      OooO00o tracker = OooO0O0;
      Preconditions.checkNotNull(tracker);
      return tracker;
   }

   /**
    * Platform unbind errors, such as for a connection that was never bound, are swallowed.
    */
   private static void OooO0Oo(Context context, ServiceConnection connection) {
      try {
         context.unbindService(connection);
      } catch (IllegalArgumentException e) {
         ;
      } catch (IllegalStateException e) {
         ;
      } catch (NoSuchElementException e) {
         return;
      }

   }

   public final boolean OooO0OO(@NonNull Context context, @NonNull String tag, @NonNull Intent intent, @NonNull ServiceConnection connection, int flags, @Nullable Executor executor) {
      return OooO0o0(context, tag, intent, connection, flags, true, executor);
   }

   public void OooO0O0(@NonNull Context context, @NonNull ServiceConnection connection) {
      // A tracked connection is unbound through its stored entry and removed in finally, so the
      // map is cleared even when unbinding throws.
      if(OooO0o(connection) && this.OooO0OO.containsKey(connection)) {
         try {
            OooO0Oo(context, (ServiceConnection)this.OooO0OO.get(connection));
         } finally {
            this.OooO0OO.remove(connection);
         }
      } else {
         OooO0Oo(context, connection);
      }

   }

   private static final boolean OooO0oO(Context context, Intent intent, ServiceConnection serviceConnection, int flags, @Nullable Executor executor) {
      // The executor overload is used only on Android Q or later and only when an executor is
      // given.
      return !PlatformVersion.isAtLeastQ() || executor == null?context.bindService(intent, serviceConnection, flags):context.bindService(intent, flags, executor, serviceConnection);
   }

   private final boolean OooO0o0(Context context, String tag, Intent intent, ServiceConnection serviceConnection, int flags, boolean bound, @Nullable Executor executor) {
      ComponentName component = intent.getComponent();
      // Without an explicit component the stopped check is skipped; a package that cannot be found
      // does not block binding.
      if (component != null) {
          String packageName = component.getPackageName();
          "com.google.android.gms".equals(packageName);
          try {
              android.content.pm.ApplicationInfo appInfo = com.google.android.gms.common.OooOO0O.OooO0OO_2.OooO00o(context).OooO00o(packageName, 0);
              // 0x200000 is ApplicationInfo.FLAG_STOPPED
              if((appInfo.flags & 0x200000) != 0)
                  return false;
          }
          catch (PackageManager.NameNotFoundException e) {}
      }
      if (OooO00o.OooO0o(serviceConnection)) {
          ConcurrentHashMap connections = OooO0OO;
          ServiceConnection existing = (ServiceConnection)connections.putIfAbsent(serviceConnection, serviceConnection);
          if (existing != null && serviceConnection != existing)
              String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", new Object[] {
                  serviceConnection, tag, intent.getAction()
              });
          try {
              bound = OooO0oO(context, intent, serviceConnection, flags, executor);
          }
          catch (Throwable e) {
              // Removing by key and value drops the entry only while it still maps to this
              // connection; the error then reaches the caller.
              connections.remove(serviceConnection, serviceConnection);
              throw e;
          }
          // A refused bind leaves nothing tracked, so a later unbind goes straight to the
          // platform.
          if (!bound)
              OooO0OO.remove(serviceConnection, serviceConnection);
      }
      else
          bound = OooO0oO(context, intent, serviceConnection, flags, executor);
      return bound;
   }

   private static boolean OooO0o(ServiceConnection connection) {
      return !(connection instanceof oOO00O);
   }
}
