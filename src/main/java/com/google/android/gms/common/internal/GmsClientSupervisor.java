/*
 * Lazily creates a single supervisor under a static lock from the application context, and a
 * shared handler thread. Subclasses implement the actual bind and unbind. unbindServiceByName
 * packs its arguments into a ServiceDescriptor so callers can unbind with the same fields they
 * bound with.
 */
package com.google.android.gms.common.internal;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

/**
   Binds and unbinds service connections on behalf of clients.
*/
public abstract class GmsClientSupervisor {
  /**
   * Returned by getGmsVersion and stored in each ServiceEndpoint that BaseGmsClient builds.
   */
  private static int GMS_VERSION = 4225;
  private static final Object lock = new Object();

  public static int getGmsVersion() {
    return GMS_VERSION;
  }

  private static @Nullable GmsClientSupervisorImpl sInstance;
  private static boolean useSeparateLooper = false;

  @NonNull
  public static GmsClientSupervisor getInstance(@NonNull Context context) {
    // Only the first caller's context decides the instance; its looper is the context's main
    // looper unless useSeparateLooper is true.
    synchronized (lock) {
      if (sInstance == null) {
          sInstance = new GmsClientSupervisorImpl(context.getApplicationContext(), useSeparateLooper ? getHandlerThread().getLooper() : context.getMainLooper());
      }
    }
    return sInstance;
  }

  @Nullable
  static HandlerThread handlerThread;

  @NonNull
  public static HandlerThread getHandlerThread() {
      synchronized (lock) {
        if (handlerThread != null) {
          return handlerThread;
        } else {
	  // Created and started once under the same lock with priority 9; every later call returns
	  // this thread.
	  handlerThread = new HandlerThread("GoogleApiHandler", 9);
	  handlerThread.start();
	  return handlerThread;
	}
      }
  }

  protected abstract void unbindService(ServiceDescriptor descriptor, ServiceConnection connection, String clientName);
  protected abstract boolean bindService(ServiceDescriptor descriptor, ServiceConnection connection, String clientName, @Nullable Executor executor);

  public final void unbindServiceByName(@NonNull String action, @NonNull String packageName, int version, @NonNull ServiceConnection conn, @NonNull String usesClient, boolean isLocalService) {
      this.unbindService(new ServiceDescriptor(action, packageName, version, isLocalService), conn, usesClient);
  }
}
