/*
 * Keeps one API client connected on a handler owned by the manager, and runs or queues the API
 * calls made against it. Calls enter through Oooo000: a connected client runs a call at once when
 * it offers every feature the call needs; otherwise the call waits in the queue. OooO0oO drains
 * the queue after a connect, and a failure, resume timeout or feature-request timeout fails what
 * is left. Connection callbacks that arrive on another thread are reposted to the handler's looper
 * before they touch this state. The resuming flag, the stored failure and handler messages keyed
 * by OooO0OO link the suspend, retry and timeout paths.
 */
package com.google.android.gms.common.api.internal;

import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.collection.ArrayMap;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.UnsupportedApiCallException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

public final class o0000Ooo<O extends com.google.android.gms.common.api.OooO00o.OooO0o> implements 
                                     com.google.android.gms.common.api.OooO0o.OooO00o, com.google.android.gms.common.api.OooO0o.OooO0O0_2 {
  
  /**
   * Client built on the handler's looper; it receives this object, which implements both
   * connection callback interfaces.
   */
  @NotOnlyInitialized
  private final com.google.android.gms.common.api.OooO00o.OooOO0 OooO0O0;
  /**
   * Key for this API, attached to the idle and resume messages so removeMessages cancels only this
   * connection's ones, and passed to listeners and status builders.
   */
  private final OooO0O0_2<O> OooO0OO;
  
  /**
   * Manager that owns the handler, the timeout delays and the shared flags read through its static
   * accessors.
   */
  final OooOO0O OooOOO0;
  
  /**
   * Calls waiting for a connection or a feature, kept in arrival order and drained in that order
   * by OooO0o.
   */
  private final Queue<o00O00o0> OooO00o_4;
  
  /**
   * Listeners told of the next connection result only once, since OooO0OO clears the set after
   * notifying it.
   */
  private final Set<oo00o> OooO0o0;
  
  /**
   * Held listener registrations: replayed on connect, their OooO0OO runnables run on suspend, and
   * while this map is nonempty the idle check never disconnects.
   */
  private final Map<OooOOOO.OooO00o<?>, o000O00> OooO0o;
  
  /**
   * Outstanding feature requests; OooOO0o checks indexOf before adding, so an equal key is held at
   * most once, and OooOoo removes it.
   */
  private final List<o0000O00> OooOO0;
  
  /**
   * Gets the suspend cause and client state on suspend, and its OooO0oO() decides in OooOOO
   * whether an idle connection is kept.
   */
  private final o0OO00O OooO0Oo;
  
  /**
   * Value from the API passed with each failure handed to the manager or to OooOOO0, and returned
   * by OooOOOO.
   */
  private final int OooO0oO;
  
  /**
   * Set on suspend or on error code 18; while set, messages 9 and 11 may be pending and OooOO0O
   * cancels them once connected.
   */
  private boolean OooO; // resuming
  
  @Nullable
  private ConnectionResult OooOO0O_2;
  /**
   * Counter raised by Oooo00O and read by OooOOOo; nothing in this class resets it.
   */
  private int OooOO0o;
  
  @WorkerThread
  public o0000Ooo(OooOO0O manager, com.google.android.gms.common.api.OooO0OO_2 googleApi) {
    this.OooOOO0 = manager;
    
    OooO00o_4 = new LinkedList<o00O00o0>();
    OooO0o0 = new HashSet<oo00o>();
    OooO0o = new HashMap<OooOOOO.OooO00o<?>, o000O00>();
    OooOO0 = new ArrayList<o0000O00>();
    OooOO0O_2 = null;
    OooOO0o = 0;
    OooO0O0 = googleApi.OooOo(OooOO0O.OooOOoo(manager).getLooper(), this);
    OooO0OO = googleApi.OooO0oO();
    OooO0Oo = new o0OO00O();
    OooO0oO = googleApi.OooOo0o();
    // OooO0oo stays null for clients whose OooOOO0() is false; Oooo00o checks it for null and
    // OooOooo uses it only when OooOOO0() is true.
    if (OooO0O0.OooOOO0()) {
      OooO0oo = googleApi.OooOoO0(OooOO0O.OooOOo(manager), 
          OooOO0O.OooOOoo(manager));
    } else {
      OooO0oo = null;
    }
  }
  
  /**
   * Removing message 12 for this key before sending keeps at most one idle check pending; the
   * delay comes from the manager.
   */
  private final void OooO() {
    OooOO0O.OooOOoo(OooOOO0).removeMessages(12, OooO0OO);
    OooOO0O.OooOOoo(OooOOO0).sendMessageDelayed(
        OooOO0O.OooOOoo(OooOOO0).obtainMessage(12, OooO0OO), 
        OooOO0O.OooOOo0(OooOOO0));
  }
  
  @Nullable
  @WorkerThread
  private final Feature OooO0O0(@Nullable Feature[] requestedFeatures) {
    if (requestedFeatures != null && requestedFeatures.length != 0) {
      Feature[] availableFeatures = OooO0O0.OooOO0O();
      if (availableFeatures == null) {
        availableFeatures = new Feature[0];
      }
      
      Map<String, Long> availableFeaturesMap = new ArrayMap<String, Long>(availableFeatures.length);
      for (Feature feature : availableFeatures) {
        availableFeaturesMap.put(feature.OooOO0o(), Long.valueOf(feature.OooOOO0()));
      }
      
      for (Feature requestedFeature : requestedFeatures) {
        Long availableFeatureVersion = availableFeaturesMap.get(requestedFeature.OooOO0o());
        if (availableFeatureVersion == null || availableFeatureVersion.longValue() < requestedFeature.OooOOO0()) {
          return requestedFeature;
        }
      }
    }
    return null;
  }
  
  @WorkerThread
  private final void OooO0OO(ConnectionResult result) {
    for (oo00o listener : OooO0o0) {
      String connectedPackageName = null;
      if (com.google.android.gms.common.internal.Oooo000.OooO0O0(result, ConnectionResult.OooOO0O)) {
        connectedPackageName = OooO0O0.OooO0o0();
      }
      listener.OooO0O0(OooO0OO, result, connectedPackageName);
    }
    OooO0o0.clear();
  }
  
  @WorkerThread
  private final void OooO0Oo(Status status) {
    com.google.android.gms.common.internal.o000oOoO.OooO0Oo(OooOO0O.OooOOoo(OooOOO0));
    OooO0o0(status, null, false);
  }
  
  /* run pending calls while the client stays connected */
  @WorkerThread
  private final void OooO0o() {
    // Iterates a copy so removing handled calls from the live queue cannot disturb the loop.
    List<o00O00o0> pendingCallsCopy = new ArrayList<o00O00o0>(OooO00o_4);
    int pendingCallsCopySize = pendingCallsCopy.size();
    for (int i = 0; i < pendingCallsCopySize; ++i) {
      o00O00o0 pendingCall = pendingCallsCopy.get(i);
      // If a call disconnects the client, for example through a DeadObjectException in OooOO0, the
      // loop stops and later calls stay queued.
      if (!OooO0O0.isConnected()) {
        break;
      }
      
      if (OooOO0o(pendingCall)) {
        OooO00o_4.remove(pendingCall);
      }
    }
  }
  
  @WorkerThread
  private final void OooO0o0(@Nullable Status status, @Nullable Exception exception, boolean failOnlyFeatureCalls) {
    com.google.android.gms.common.internal.o000oOoO.OooO0Oo(OooOO0O.OooOOoo(OooOOO0));
    // Exactly one of status and exception must be given; both null or both set throws.
    if ((status == null) == (exception == null)) {
      throw new IllegalArgumentException("Status XOR exception should be null");
    }
    
    Iterator<o00O00o0> it = OooO00o_4.iterator();
    while(it.hasNext()) {
      o00O00o0 pendingCall = it.next();
      // With failOnlyFeatureCalls, only calls whose OooO00o is 2 are failed; the rest stay queued.
      if (!failOnlyFeatureCalls || pendingCall.OooO00o == 2) {
        if (status != null) {
          pendingCall.OooO00o(status);
        } else {
          pendingCall.OooO0O0(exception);
        }
        it.remove();
      }
    }
  }
  
  @WorkerThread
  private final void OooO0oO() {
    OooOooO();
    OooO0OO(ConnectionResult.OooOO0O);
    OooOO0O();
    
    /* register the held listeners whose required features are available */
    Iterator<o000O00> iter = OooO0o.values().iterator();
    while(iter.hasNext()) {
      o000O00 holder = iter.next();
      // A holder whose listener needs a feature the client lacks is dropped, not registered.
      if (OooO0O0(holder.OooO00o.OooO0OO()) != null) {
        iter.remove();
        continue;
      }
      
      try {
        holder.OooO00o.OooO0Oo(OooO0O0, new com.google.android.gms.tasks.OooO<>());
      } catch (DeadObjectException ex) {
        OooOOoo(3);
        OooO0O0.OooO0OO("DeadObjectException thrown while calling register listener method.");
        break;
      } catch (RemoteException ex) {
        iter.remove();
      }
    }
    
    // Queued calls run only after listeners are registered; then the idle check is armed.
    OooO0o();
    OooO();
  }
  
  @WorkerThread
  private final void OooO0oo(int cause) {
    OooOooO();
    OooO = true;
    OooO0Oo.OooO0o0(cause, OooO0O0.OooOO0o());
    OooOO0O.OooOOoo(OooOOO0).sendMessageDelayed(Message.obtain(OooOO0O.OooOOoo(OooOOO0), 9, OooO0OO), OooOO0O.OooOOOO(OooOOO0));
    OooOO0O.OooOOoo(OooOOO0).sendMessageDelayed(Message.obtain(OooOO0O.OooOOoo(OooOOO0), 11, OooO0OO), OooOO0O.OooOOOo(OooOOO0));
    OooOO0O.OooOoO(OooOOO0).OooO0OO();
    for (o000O00 holder : OooO0o.values()) {
      holder.OooO0OO.run();
    }
  }
  
  @WorkerThread
  private final void OooOO0(o00O00o0 call) {
    call.OooO0Oo(OooO0Oo, Oooo());
    try {
      call.OooO0OO(this);
    } catch (DeadObjectException ex) {
      OooOOoo(1);
      OooO0O0.OooO0OO("DeadObjectException thrown while running ApiCallRunner.");
    }
  }
  
  @WorkerThread
  private final void OooOO0O() {
    if (OooO) {
      OooOO0O.OooOOoo(OooOOO0).removeMessages(11, OooO0OO);
      OooOO0O.OooOOoo(OooOOO0).removeMessages(9, OooO0OO);
      OooO = false;
    }
  }
  
  @WorkerThread
  private final boolean OooOO0o(o00O00o0 call) {
    if (!(call instanceof o0000O)) {
      OooOO0(call);
      return true;
    }
    
    o0000O featureCall = (o0000O) call;
    Feature unsatisfiedFeature = OooO0O0(featureCall.OooO0oO(this));
    if (unsatisfiedFeature == null) {
      OooOO0(call);
      return true;
    }

    String clientClassName = OooO0O0.getClass().getName();
    String unsatisfiedFeatureName = unsatisfiedFeature.OooOO0o();
    long unsatisfiedFeatureVersion = unsatisfiedFeature.OooOOO0();
    int unsatisfiedFeatureNameLength = String.valueOf(unsatisfiedFeatureName).length();
    new StringBuilder(clientClassName.length() + 77 + unsatisfiedFeatureNameLength).append(clientClassName).append(" could not execute call because it requires feature (").append(unsatisfiedFeatureName).append(", ").append(unsatisfiedFeatureVersion).append(").");

    // Waiting is allowed only when the manager's OooO0o flag is set and the call accepts it
    // through OooO0o(this); otherwise the call fails with UnsupportedApiCallException.
    if (OooOO0O.OooO0o(OooOOO0) && featureCall.OooO0o(this)) {
      o0000O00 apiFeatureKey = new o0000O00(OooO0OO, unsatisfiedFeature, null);
      int featureRequestsIndex = OooOO0.indexOf(apiFeatureKey);
      // A repeat request for the same key and feature restarts only its message 15 timer instead
      // of adding a duplicate.
      if (featureRequestsIndex >= 0) {
        o0000O00 existingFeatureRequestsKey = OooOO0.get(featureRequestsIndex);
        OooOO0O.OooOOoo(OooOOO0).removeMessages(15, existingFeatureRequestsKey);
        OooOO0O.OooOOoo(OooOOO0).sendMessageDelayed(Message.obtain(OooOO0O.OooOOoo(OooOOO0), 15, existingFeatureRequestsKey), OooOO0O.OooOOOO(OooOOO0));
      } else {
        // A new request arms messages 15 and 16 and reports a code 2 result, first to OooOOO0 and
        // only if that declines to the manager's OooO0oo.
        OooOO0.add(apiFeatureKey);
        OooOO0O.OooOOoo(OooOOO0).sendMessageDelayed(Message.obtain(OooOO0O.OooOOoo(OooOOO0), 15, apiFeatureKey), OooOO0O.OooOOOO(OooOOO0));
        OooOO0O.OooOOoo(OooOOO0).sendMessageDelayed(Message.obtain(OooOO0O.OooOOoo(OooOOO0), 16, apiFeatureKey), OooOO0O.OooOOOo(OooOOO0));

        ConnectionResult connectionResult = new ConnectionResult(2, null);
        if (!OooOOO0(connectionResult)) {
          OooOOO0.OooO0oo(connectionResult, OooO0oO);
        }
      }
    } else {
      featureCall.OooO0O0(new UnsupportedApiCallException(unsatisfiedFeature));
      return true;
    }

    return false;
  }
  
  @WorkerThread
  private final boolean OooOOO(boolean markTimedOutIfNecessary) {
    com.google.android.gms.common.internal.o000oOoO.OooO0Oo(OooOO0O.OooOOoo(OooOOO0));
    if (OooO0O0.isConnected() && OooO0o.size() == 0) {
      if (OooO0Oo.OooO0oO()) {
        if (markTimedOutIfNecessary) {
          OooO();
        }
        return false;
      } else {
        OooO0O0.OooO0OO("Timing out service connection.");
        return true;
      }
    } else {
      return false;
    }
  }
  
  @WorkerThread
  private final boolean OooOOO0(@NonNull ConnectionResult connectionResult) {
    synchronized (OooOO0O.OooOoo()) {
      if (OooOO0O.OooOo0o(OooOOO0) != null) {
        if (OooOO0O.OooOooo(OooOOO0).contains(OooO0OO)) {
          OooOO0O.OooOo0o(OooOOO0).OooOOoo(connectionResult, OooO0oO);
          return true;
        }
      }
      return false;
    }
  }
  
  /**
   * Static accessors through which other classes in the package reach this connection's state and
   * handlers.
   */
  static com.google.android.gms.common.api.OooO00o.OooOO0 OooOOo(o0000Ooo connection) {
    return connection.OooO0O0;
  }
  
  static OooO0O0_2 OooOo0O(o0000Ooo connection) {
    return connection.OooO0OO;
  }
  
  static void OooOoO(o0000Ooo connection) {
    connection.OooO0oO();
  }
  
  static void OooOoO0(o0000Ooo connection, Status status) {
    connection.OooO0Oo(status);
  }
  
  static void OooOoOO(o0000Ooo connection, int cause) {
    connection.OooO0oo(cause);
  }
  
  /* drop a feature request and fail the queued calls that need its feature */
  static void OooOoo(o0000Ooo connection, o0000O00 featureKey) {
    if (connection.OooOO0.remove(featureKey)) {
      OooOO0O.OooOOoo(connection.OooOOO0).removeMessages(15, featureKey);
      OooOO0O.OooOOoo(connection.OooOOO0).removeMessages(16, featureKey);
      Feature feature = o0000O00.OooO00o(featureKey);
      ArrayList<o00O00o0> matchingCalls = new ArrayList<o00O00o0>(connection.OooO00o_4.size());
      for (Iterator iterator = connection.OooO00o_4.iterator(); iterator.hasNext();) {
        o00O00o0 call = (o00O00o0) iterator.next();
        if (call instanceof o0000O) {
          Feature[] features = ((o0000O) call).OooO0oO(connection);
          if (features != null && com.google.android.gms.common.util.OooO00o.OooO0O0(features, feature)) {
            matchingCalls.add(call);
          }
        }
      }
      int matchingCallsSize = matchingCalls.size();
      for (int i = 0; i < matchingCallsSize; ++i) {
        o00O00o0 call = matchingCalls.get(i);
        connection.OooO00o_4.remove(call);
        call.OooO0O0(new UnsupportedApiCallException(feature));
      }
    }
  }
  
  static void OooOoo0(o0000Ooo connection, o0000O00 featureKey) {
    // Ignored while resuming or once the request is gone; a disconnected client reconnects, and a
    // connected one drains the queue.
    if (connection.OooOO0.contains(featureKey) && !connection.OooO) {
      if (!connection.OooO0O0.isConnected()) {
        connection.OooOooo();
        return;
      }
      connection.OooO0o();
    }
  }
  
  static boolean Oooo0oO(o0000Ooo connection, boolean markTimedOutIfNecessary) {
    return connection.OooOOO(false);
  }
  
  @WorkerThread
  public final boolean OooO00o() {
    return OooOOO(true);
  }
  
  public final int OooOOOO() {
    return OooO0oO;
  }
  
  @WorkerThread
  final int OooOOOo() {
    return OooOO0o;
  }
  
  @Nullable
  @WorkerThread
  public final ConnectionResult OooOOo0() {
    com.google.android.gms.common.internal.o000oOoO.OooO0Oo(OooOO0O.OooOOoo(OooOOO0));
    return OooOO0O_2;
  }
  
  @Override
  public final void OooOOoo(int cause) {
    // On the handler's looper the suspend is handled at once; from any other thread the cause is
    // posted in an o00000O0.
    if (Looper.myLooper() == OooOO0O.OooOOoo(OooOOO0).getLooper()) {
      OooO0oo(cause);
    } else {
      OooOO0O.OooOOoo(OooOOO0).post(new o00000O0(this, cause));
    }
  }
  
  @Override
  public final void OooOo(@Nullable Bundle bundle) {
    // Same routing for the connect callback, posting an o00000.
    if (Looper.myLooper() == OooOO0O.OooOOoo(OooOOO0).getLooper()) {
      OooO0oO();
    } else {
      OooOO0O.OooOOoo(OooOOO0).post(new o00000(this));
    }
  }
  
  @Override
  @WorkerThread
  public final void OooOo0(@NonNull ConnectionResult connectionResult) {
    Oooo00o(connectionResult, null);
  }
  
  public final com.google.android.gms.common.api.OooO00o.OooOO0 OooOo00() {
    return OooO0O0;
  }
  
  public final Map<OooOOOO.OooO00o<?>, o000O00> OooOo0o() {
    return OooO0o;
  }
  
  @WorkerThread
  public final void OooOooO() {
    com.google.android.gms.common.internal.o000oOoO.OooO0Oo(OooOO0O.OooOOoo(OooOOO0));
    OooOO0O_2 = null;
  }
  
  @WorkerThread
  public final void OooOooo() {
    Exception e;
    ConnectionResult error;
    com.google.android.gms.common.internal.o000oOoO.OooO0Oo(OooOO0O.OooOOoo(OooOOO0));
    if (OooO0O0.isConnected() || OooO0O0.OooO0Oo()) {
      return;
    }
    
    try {
      int checkApkResult = OooOO0O.OooOoO(OooOOO0).OooO0O0(OooOO0O.OooOOo(OooOOO0), OooO0O0);
      if (checkApkResult != 0) {
        ConnectionResult apiCheckResult = new ConnectionResult(checkApkResult, null);
        String clientClassName = OooO0O0.getClass().getName();
        String apiCheckResultString = apiCheckResult.toString();
        int clientClassNameLength = clientClassName.length();
        int apiCheckResultStringLength = apiCheckResultString.length();
        StringBuilder sb = new StringBuilder(clientClassNameLength + 35 + apiCheckResultStringLength).append("The service for ").append(clientClassName).append(" is not available: ").append(apiCheckResultString);
        Oooo00o(apiCheckResult, null);
        return;
      }
    } catch (IllegalStateException ex) {
      e = ex;
      error = new ConnectionResult(10);
      Oooo00o(error, e);
      return;
    }
    
    com.google.android.gms.common.api.OooO00o.OooOO0 client = this.OooO0O0;
    o0000O0 callbacks = new o0000O0(OooOOO0, client, OooO0OO);
    // Only clients whose OooOOO0() is true pass the callbacks to OooO0oo before connecting.
    if (client.OooOOO0()) {
      com.google.android.gms.common.internal.o000oOoO.OooO(OooO0oo).o0000o0o(callbacks);
    }
    
    try {
      OooO0O0.OooO0o(callbacks);
      return;
    } catch (SecurityException ex) {
      e = ex;
      error = new ConnectionResult(10);
    }
    Oooo00o(error, e);
  }
  
  public final boolean Oooo() {
    return OooO0O0.OooOOO0();
  }
  
  @WorkerThread
  public final void Oooo0(@NonNull ConnectionResult connectionResult) {
    com.google.android.gms.common.internal.o000oOoO.OooO0Oo(OooOO0O.OooOOoo(OooOOO0));
    String className = OooO0O0.getClass().getName();
    String connectionResultString = String.valueOf(connectionResult);
    StringBuilder sb = new StringBuilder(className.length() + 25 + connectionResultString.length()).append("onSignInFailed for ").append(className).append(" with ").append(connectionResultString);
    OooO0O0.OooO0OO(sb.toString());
    Oooo00o(connectionResult, null);
  }
  
  @WorkerThread
  public final void Oooo000(o00O00o0 pendingCall) {
    com.google.android.gms.common.internal.o000oOoO.OooO0Oo(OooOO0O.OooOOoo(OooOOO0));
    if (OooO0O0.isConnected()) {
      // A call that ran or failed rearms the idle check; one waiting on a feature request is
      // queued.
      if (OooOO0o(pendingCall)) {
        OooO();
        return;
      } else {
        OooO00o_4.add(pendingCall);
        return;
      }
    } else {
      // While disconnected the call is queued first. A stored failure whose OooOOoo() is true is
      // reported through Oooo00o instead of reconnecting; with none stored, or OooOOoo() false,
      // OooOooo connects and OooO0oO later drains the queue.
      OooO00o_4.add(pendingCall);
      if (OooOO0O_2 == null || !OooOO0O_2.OooOOoo()) {
        this.OooOooo();
        return;
      }
    }
    Oooo00o(OooOO0O_2, null);
  }
  
  @WorkerThread
  final void Oooo00O() {
    ++OooOO0o;
  }
  
  @WorkerThread
  public final void Oooo00o(@NonNull ConnectionResult connectionResult, @Nullable Exception exception) {
    com.google.android.gms.common.internal.o000oOoO.OooO0Oo(OooOO0O.OooOOoo(OooOOO0));
    if (OooO0oo != null) {
      OooO0oo.o0000o();
    }
    OooOooO();
    OooOO0O.OooOoO(OooOOO0).OooO0OO();
    OooO0OO(connectionResult);
    // For telemetry.OooO clients, any code except 24 sets a manager flag and posts message 19
    // after 300000 ms, five minutes.
    if ((OooO0O0 instanceof com.google.android.gms.common.internal.telemetry.OooO) && connectionResult.OooOO0o() != 24) {
      OooOO0O.Oooo000(OooOOO0, true);
      OooOO0O.OooOOoo(OooOOO0).sendMessageDelayed(OooOO0O.OooOOoo(OooOOO0).obtainMessage(19), 300000L);
    }
    // Code 4 fails every queued call with the manager's OooOo0 status and skips the rest.
    if (connectionResult.OooOO0o() == 4) {
      OooO0Oo(OooOO0O.OooOo0());
      return;
    }
    // With nothing queued, the failure is only stored for Oooo000 to reuse.
    if (OooO00o_4.isEmpty()) {
      this.OooOO0O_2 = connectionResult;
      return;
    }
    
    if (exception != null) {
      com.google.android.gms.common.internal.o000oOoO.OooO0Oo(OooOO0O.OooOOoo(OooOOO0));
      OooO0o0(null, exception, false);
      return;
    }
    
    // With the manager's OooO0o flag set, feature calls fail first, and the rest are left if
    // OooOOO0 or the manager's OooO0oo takes the failure. Code 18, or an earlier suspend, leaves
    // OooO set, which posts message 9 instead of failing; otherwise remaining calls fail with a
    // status built from the key and result.
    if (OooOO0O.OooO0o(OooOOO0)) {
      OooO0o0(OooOO0O.OooOo0O(OooO0OO, connectionResult), null, true);
      if (OooO00o_4.isEmpty() || OooOOO0(connectionResult) || OooOOO0.OooO0oo(connectionResult, OooO0oO)) {
        return;
      }
      if (connectionResult.OooOO0o() == 18) {
        OooO = true;
      }
      if (OooO) {
        OooOO0O.OooOOoo(OooOOO0).sendMessageDelayed(Message.obtain(OooOO0O.OooOOoo(OooOOO0), 9, OooO0OO), OooOO0O.OooOOOO(OooOOO0));
      } else {
        OooO0Oo(OooOO0O.OooOo0O(OooO0OO, connectionResult));
      }
    } else {
      OooO0Oo(OooOO0O.OooOo0O(OooO0OO, connectionResult));
    }
  }
  
  @WorkerThread
  public final void Oooo0O0(oo00o connectionListener) {
    com.google.android.gms.common.internal.o000oOoO.OooO0Oo(OooOO0O.OooOOoo(OooOOO0));
    OooO0o0.add(connectionListener);
  }
  
  @WorkerThread
  public final void Oooo0OO() {
    com.google.android.gms.common.internal.o000oOoO.OooO0Oo(OooOO0O.OooOOoo(OooOOO0));
    if (OooO) {
      OooOooo();
    }
  }
  
  @WorkerThread
  public final void Oooo0o() {
    com.google.android.gms.common.internal.o000oOoO.OooO0Oo(OooOO0O.OooOOoo(OooOOO0));
    if (OooO) {
      OooOO0O();
      OooO0Oo(OooOO0O.OooOo00(OooOOO0).OooO0o(OooOO0O.OooOOo(OooOOO0)) == 18 ? new Status(21, "Connection timed out waiting for Google Play services update to complete.") : new Status(22, "API failed to connect while resuming due to an unknown error."));
      OooO0O0.OooO0OO("Timing out connection while resuming.");
    }
  }
  
  @WorkerThread
  public final void Oooo0o0() {
    com.google.android.gms.common.internal.o000oOoO.OooO0Oo(OooOO0O.OooOOoo(OooOOO0));
    OooO0Oo(OooOO0O.OooOO0O_2);
    OooO0Oo.OooO0o();
    for (OooOOOO.OooO00o<?> key : OooO0o.keySet().toArray(new OooOOOO.OooO00o[0])) {
      Oooo000(new o00O00OO(key, new com.google.android.gms.tasks.OooO<>()));
    }
    OooO0OO(new ConnectionResult(4));
    if (OooO0O0.isConnected()) {
      OooO0O0.OooO0oO(new o00000OO(this));
    }
  }
  
  final boolean Oooo0oo() {
    return OooO0O0.isConnected();
  }
  
  /**
   * Null unless the client's OooOOO0() was true at construction.
   */
  @Nullable
  private final o00 OooO0oo;
}
