/*
 * Drives a binding to a remote IInterface service through an integer state guarded by
 * connectionStateLock. connect stores the progress listener and calls setState(2), which unbinds
 * any leftover connection, picks a ServiceEndpoint and asks the GmsClientSupervisor to bind.
 * disconnect bumps connectionGeneration, clears listener holders and the broker, and calls
 * setState(1) to unbind. Once a broker is set, getRemoteService sends it a GetServiceRequest with
 * a PostInitCallback. Results, errors and disconnects become handler messages tagged with the
 * current generation, and static accessors let other package classes reach private state.
 */
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.concurrent.GuardedBy;

/**
 * Base class for clients that bind to a remote Google Play services interface of type {@code T}.
 */
public abstract class BaseGmsClient<T extends IInterface> {
  /**
   * Shared zero-length array returned by getRequiredFeatures and sent as clientFeatures, so
   * requests need not allocate one.
   */
  private static final Feature[] EMPTY_FEATURES = new Feature[0];

  @NonNull
  public static final String[] SUPPORTED_SERVICES = {"service_esmobile", "service_googleme"};

  /**
   * These timestamps and codes are written by the onConnected, onConnectionSuspended and
   * onConnectionFailed hooks using System.currentTimeMillis() and the last cause or error code.
   */
  private long lastConnectedTime;
  private long lastSuspendedTime;
  private long lastFailedTime;
  private int lastSuspendedCause;
  private int lastFailedStatus;

  private final Context context;
  private final Looper looper;
  private final GmsClientSupervisor supervisor;
  /**
   * Built over the supplied looper in the constructor; results, errors and disconnect notices are
   * posted here as messages whose arg1 is a connection generation.
   */
  final Handler handler;
  private final com.google.android.gms.common.ActivityUtils apiAvailability;
  @Nullable
  private volatile String attributionTag;

  /** Set when the connection is lost while connecting to the local service (state 3). */
  private boolean localFallbackUsed = false;

  /**
   * Holds the action, package, version and lookup mode of the current binding; setState reuses it
   * to unbind, so it must describe the endpoint that serviceConnection was bound with.
   */
  ServiceEndpoint serviceEndpoint;
  @Nullable
  @GuardedBy("mLock")
  private GmsServiceConnection serviceConnection;
  @Nullable
  @GuardedBy("mServiceBrokerLock")
  private GmsServiceBroker serviceBroker;
  @Nullable
  @GuardedBy("mLock")
  private IInterface service;

  /**
   * connectionStateLock guards connectionState, service and serviceConnection; serviceBrokerLock
   * guards serviceBroker and is held while a request is handed to it.
   */
  private final Object connectionStateLock = new Object();
  private final Object serviceBrokerLock = new Object();
  /**
   * Holds CallbackProxy objects; disconnect clears each one and then empties the list while
   * synchronized on the list itself.
   */
  private final ArrayList listenerHolders = new ArrayList();
  /**
   * Starts at 1, the disconnected state; setState documents the values.
   */
  @GuardedBy("mLock")
  private int connectionState = 1;

  private final int clientVersion;
  @NonNull
  protected OnConnectionProgressListener connectionProgressCallbacks;
  private @Nullable ConnectionResult connectionResult = null;

  private @Nullable volatile ConnectionResponse serviceResponse = null;
  /**
   * Advanced on every disconnect and whenever a connect replaces a leftover connection, so
   * messages and callbacks made under an older generation can be told apart from current ones.
   */
  @NonNull
  protected AtomicInteger connectionGeneration = new AtomicInteger(0);

  private @Nullable final OnConnectionFailedListener connectionFailedListener;
  private @Nullable final ConnectionCallbacks connectionCallbacks;
  /**
   * Returned by getClientClassName when non-null; AccountGmsClient passes its settings'
   * attribution tag here.
   */
  private @Nullable final String clientClassName;

  /**
   * Set by cancelWithReason just before disconnecting and returned by getDisconnectReason.
   */
  private @Nullable volatile String disconnectReason = null;

  /**
   * All four required collaborators are null-checked first; the handler is created here so
   * messages are delivered on the given looper.
   */
  protected BaseGmsClient(@NonNull Context context, @NonNull Looper looper, @NonNull GmsClientSupervisor supervisor, @NonNull com.google.android.gms.common.ActivityUtils apiAvailability, int clientVersion, @Nullable ConnectionCallbacks connectionCallbacks, @Nullable OnConnectionFailedListener connectionFailedListener, @Nullable String clientClassName) {
      Preconditions.checkNotNull(context, "Context must not be null");
      this.context = context;
      Preconditions.checkNotNull(looper, "Looper must not be null");
      this.looper = looper;
      Preconditions.checkNotNull(supervisor, "Supervisor must not be null");
      this.supervisor = supervisor;
      Preconditions.checkNotNull(apiAvailability, "API availability must not be null");
      this.apiAvailability = apiAvailability;
      this.handler = new ClientHandler(this, looper);
      this.clientVersion = clientVersion;
      this.connectionCallbacks = connectionCallbacks;
      this.connectionFailedListener = connectionFailedListener;
      this.clientClassName = clientClassName;
  }

  /**
   * Package-level static accessors that let other classes in this package read and change a
   * client's private state.
   */
  static Object getServiceBrokerLock(BaseGmsClient client) {
      return client.serviceBrokerLock;
  }

  static ConnectionCallbacks getConnectionCallbacks(BaseGmsClient client) {
      return client.connectionCallbacks;
  }

  static ConnectionResult getConnectionResult(BaseGmsClient client) {
      return client.connectionResult;
  }

  static OnConnectionFailedListener getConnectionFailedListener(BaseGmsClient client) {
      return client.connectionFailedListener;
  }

  static void setConnectionResult(BaseGmsClient client, ConnectionResult result) {
      client.connectionResult = result;
  }

  static void setServiceBroker(BaseGmsClient client, GmsServiceBroker broker) {
      client.serviceBroker = broker;
  }

  /**
   * Passes null to setState whatever service is given, so the state must not be 4 or setState's
   * precondition throws.
   */
  static void updateState(BaseGmsClient client, int state, IInterface service) {
      client.setState(state, null);
  }

  /**
   * Stores the broker's response; when telemetry is on, its root telemetry configuration, or null
   * if none, is pushed to the TelemetryConfigManager singleton.
   */
  static void setServiceResponse(BaseGmsClient client, ConnectionResponse response) {
      client.serviceResponse = response;
      if (client.usesClientTelemetry()) {
          ConnectionTelemetryConfiguration configuration = response.telemetryConfiguration;
          TelemetryConfigManager.getInstance().setConfiguration(configuration == null ? null : configuration.getRootConfiguration());
      }
  }

  // Posts a connection failure (code 16); message 5 when the local service was being connected, else 4.
  static void postConnectionFailure(BaseGmsClient client, int cause) {
      // The state is read under the lock, but the message is posted after the lock is released.
      int state;
      synchronized (client.connectionStateLock) {
          state = client.connectionState;
      }
      int what;
      // A loss while in state 3 sets localFallbackUsed, after which isClientLocalService returns
      // false.
      if (state == 3) {
          client.localFallbackUsed = true;
          what = 5;
      } else {
          what = 4;
      }
      Handler handler = client.handler;
      handler.sendMessage(handler.obtainMessage(what, client.connectionGeneration.get(), 16));
  }

  static boolean isLocalFallbackUsed(BaseGmsClient client) {
      return client.localFallbackUsed;
  }

  /**
   * Compare-and-set on the state under the lock: the change happens only if the state still equals
   * expectedState, so a late caller cannot overwrite a newer state.
   */
  static boolean updateStateIfCurrent(BaseGmsClient client, int expectedState, int newState, IInterface service) {
      synchronized (client.connectionStateLock) {
          boolean updated;
          if (client.connectionState != expectedState) {
              updated = false;
          } else {
              client.setState(newState, service);
              updated = true;
          }
          return updated;
      }
  }

  /**
   * True only when no local-connection loss has been recorded, getServiceClassName and
   * getLocalStartServiceAction are both non-empty, and the class named by getServiceClassName can
   * be loaded.
   */
  static boolean isClientLocalService(BaseGmsClient client) {
    if (client.localFallbackUsed) {
      return false;
    }
    if (TextUtils.isEmpty(client.getServiceClassName()) || TextUtils.isEmpty(client.getLocalStartServiceAction())) {
      return false;
    }
    try {
      Class.forName(client.getServiceClassName());
      return true;
    } catch (ClassNotFoundException e) {
      return false;
    }
  }

  static ArrayList getListenerHolders(BaseGmsClient client) {
      return client.listenerHolders;
  }

  // States: 1 disconnected, 2 connecting, 3 connecting to the local service, 4 connected.
  private final void setState(int state, @Nullable IInterface service) {
    // A service must be passed exactly when state is 4, else checkArgument throws. State 1 unbinds
    // and drops serviceConnection. States 2 and 3 unbind any leftover connection, advance the
    // generation, then bind a new connection. State 4 calls onConnected while the lock is held.
    // Other values, such as 5, only store state and service.
    Preconditions.checkArgument((state == 4) == (service != null));
    synchronized (this.connectionStateLock) {
      this.connectionState = state;
      this.service = service;
      if (state != 1) {
        if (state != 2 && state != 3) {
          if (state == 4) {
            Preconditions.checkNotNull(service);
            onConnected((T) service);
          }
        } else {
          // A leftover connection means connect ran again without disconnect; unbinding with the
          // old endpoint and bumping the generation makes callbacks from the old binding stale.
          GmsServiceConnection oldConnection = this.serviceConnection;
          if (oldConnection != null) {
            ServiceEndpoint oldEndpoint = this.serviceEndpoint;
            if (oldEndpoint != null) {
              String message = "Calling connect() while still connected, missing disconnect() for "
                  + oldEndpoint.getStartServiceAction() + " on " + oldEndpoint.getPackageName();
              GmsClientSupervisor oldSupervisor = this.supervisor;
              String oldAction = this.serviceEndpoint.getStartServiceAction();
              Preconditions.checkNotNull(oldAction);
              oldSupervisor.unbindServiceByName(oldAction, this.serviceEndpoint.getPackageName(), this.serviceEndpoint.getVersion(), oldConnection, getClientClassName(), this.serviceEndpoint.usesDynamicLookup());
              this.connectionGeneration.incrementAndGet();
            }
          }
          // The new connection takes the generation after any bump above, so it matches messages
          // posted for this attempt.
          GmsServiceConnection newConnection = this.serviceConnection = new GmsServiceConnection(this, this.connectionGeneration.get());
          ServiceEndpoint endpoint;
          // Reads the state just stored: state 3 with a local action binds this app's own package
          // with the local action and no dynamic lookup, otherwise the service package and action
          // are used.
          if (this.connectionState == 3 && getLocalStartServiceAction() != null) {
            endpoint = new ServiceEndpoint(getContext().getPackageName(), getLocalStartServiceAction(), true, GmsClientSupervisor.getGmsVersion(), false);
          } else {
            endpoint = new ServiceEndpoint(getServicePackageName(), getServiceAction(), false, GmsClientSupervisor.getGmsVersion(), supportsDynamicLookup());
          }
          this.serviceEndpoint = endpoint;
          // Dynamic lookup needs getMinApkVersion of at least 17895000; lower values throw
          // IllegalStateException before any bind is attempted.
          if (endpoint.usesDynamicLookup() && getMinApkVersion() < 17895000) {
            throw new IllegalStateException("Internal Error, the minimum apk version of this BaseGmsClient is too low to support dynamic lookup. Start service action: "
                .concat(String.valueOf(this.serviceEndpoint.getStartServiceAction())));
          }
          GmsClientSupervisor currentSupervisor = this.supervisor;
          String action = this.serviceEndpoint.getStartServiceAction();
          Preconditions.checkNotNull(action);
          String packageName = this.serviceEndpoint.getPackageName();
          int version = this.serviceEndpoint.getVersion();
          String clientName = getClientClassName();
          boolean dynamicLookup = this.serviceEndpoint.usesDynamicLookup();
          Executor executor = getExecutor();
          // A refused bind is not thrown; it is reported as error 16 through postErrorResult with
          // the current generation.
          if (!currentSupervisor.bindService(new ServiceDescriptor(action, packageName, version, dynamicLookup), newConnection, clientName, executor)) {
            String message = "unable to connect to service: " + this.serviceEndpoint.getStartServiceAction() + " on " + this.serviceEndpoint.getPackageName();
            postErrorResult(16, null, this.connectionGeneration.get());
          }
        }
      } else {
        // Unbinding uses the endpoint stored by the earlier connect; with no connection nothing is
        // unbound.
        GmsServiceConnection connection = this.serviceConnection;
        if (connection != null) {
          GmsClientSupervisor currentSupervisor = this.supervisor;
          String action = this.serviceEndpoint.getStartServiceAction();
          Preconditions.checkNotNull(action);
          currentSupervisor.unbindServiceByName(action, this.serviceEndpoint.getPackageName(), this.serviceEndpoint.getVersion(), connection, getClientClassName(), this.serviceEndpoint.usesDynamicLookup());
          this.serviceConnection = null;
        }
      }
    }
  }

  /**
   * Overrides must call super so the timestamp and last codes are still recorded.
   */
  @CallSuper
  protected void onConnected(@NonNull T service) {
      this.lastConnectedTime = System.currentTimeMillis();
  }

  @CallSuper
  protected void onConnectionSuspended(int cause) {
      this.lastSuspendedCause = cause;
      this.lastSuspendedTime = System.currentTimeMillis();
  }

  @CallSuper
  protected void onConnectionFailed(@NonNull ConnectionResult result) {
      this.lastFailedStatus = result.getErrorCode();
      this.lastFailedTime = System.currentTimeMillis();
  }

  /**
     Receives the result of a connection attempt.
 */
  public interface OnConnectionProgressListener {
    void onConnectionProgress(@NonNull ConnectionResult result);
  }

  /**
     Called when the client is connected or the connection is suspended.
  */
  public interface ConnectionCallbacks {
    void onConnected(@Nullable Bundle connectionHint);
    void onConnectionSuspended(int cause);
  }

  public interface ReadyCallback {
    void onReady();
  }

  /**
   * Requests the remote service on success, otherwise reports the failure to the failure listener.
   */
  public class ConnectionProgressHandler implements OnConnectionProgressListener {
    /**
     * On success the service is requested with no account accessor and the client's scopes; a
     * failure is dropped when no failure listener was given.
     */
    @Override
    public final void onConnectionProgress(@NonNull ConnectionResult connectionResult) {
      if (connectionResult.isSuccess()) {
        getRemoteService(null, getScopes());
      } else if (connectionFailedListener != null) {
        connectionFailedListener.onConnectionFailed(connectionResult);
      }
    }
  }

  // Whether a connection response has been received from the service.
  public boolean hasConnectionResponse() {
    return (this.serviceResponse != null);
  }

  @Nullable
  public final Feature[] getAvailableFeatures() {
    ConnectionResponse response = this.serviceResponse;
    return (response == null) ? null : response.features;
  }

  @NonNull
  protected Bundle createServiceRequestBundle() {
    return new Bundle();
  }

  @NonNull
  protected Set<Scope> getScopes() {
    return Collections.emptySet();
  }

  @Nullable
  public Account getAccount() {
      return null;
  }

  protected boolean isAccountAllowed() {
    return false;
  }

  @NonNull
  protected abstract String getServiceClassName();

  @NonNull
  protected final String getClientClassName() {
    // The name is passed to the supervisor on both bind and unbind, so both calls must resolve it
    // the same way.
    return this.clientClassName == null ? this.context.getClass().getName() : this.clientClassName;
  }

  /**
   * States 2 and 3 both count as connecting.
   */
  public boolean isConnecting() {
    synchronized (this.connectionStateLock) {
      int state = this.connectionState;
      boolean connecting = true;
      if (state != 2 && state != 3) {
        connecting = false;
      }
      return connecting;
    }
  }

  protected final void checkConnected() {
    if (!this.isConnected()) {
      throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
    }
  }

  @WorkerThread
  public void getRemoteService(@Nullable IAccountAccessor accountAccessor, @NonNull Set<Scope> scopes) {
    Bundle extraArgs = this.createServiceRequestBundle();
    int clientVersion = this.clientVersion;
    String client = this.attributionTag;
    int gmsVersion = com.google.android.gms.common.ActivityUtils.GMS_VERSION;
    Scope[] ZERO_SCOPES = GetServiceRequest.EMPTY_SCOPES;
    Feature[] ZERO_FEATURES = GetServiceRequest.EMPTY_FEATURES;
    GetServiceRequest request = new GetServiceRequest(6, clientVersion, gmsVersion, null, null, ZERO_SCOPES, new Bundle(), null, ZERO_FEATURES, ZERO_FEATURES, true, 0, false, client);
    request.packageName = this.context.getPackageName();
    request.extras = extraArgs;
    // A null scope set keeps the request's empty default scope array.
    if (scopes != null) {
      request.scopes = scopes.toArray(new Scope[0]);
    }
    // When requiresAccount is true an account is always sent, the fixed "<<default account>>" one
    // if getAccount returns null, and only then is the accessor binder attached; otherwise
    // requiresAccountFromClient sends getAccount as is, possibly null.
    if (this.requiresAccount()) {
      Account account = this.getAccount();
      if (account == null) {
        account = new Account("<<default account>>", "com.google");
      }

      request.account = account;
      if (accountAccessor != null) {
        request.accountAccessorBinder = accountAccessor.asBinder();
      }
    } else if (this.requiresAccountFromClient()) {
      request.account = this.getAccount();
    }
    request.clientFeatures = EMPTY_FEATURES;
    request.requiredFeatures = getRequiredFeatures();

    if (this.usesClientTelemetry()) {
      request.clientTelemetry = true;
    }
    try {
      synchronized(this.serviceBrokerLock) {
        if (this.serviceBroker != null) {
          // The callback carries the generation at send time, so a reply after disconnect can be
          // recognised as stale.
          GmsCallbacks callbacks = new PostInitCallback(this, this.connectionGeneration.get());
          this.serviceBroker.getService(callbacks, request);
        }
        return;
      }
    } catch (DeadObjectException ex) {
      this.notifyUnexpectedDisconnect(3);
    } catch (SecurityException ex) {
        throw ex;
    } catch (RemoteException | RuntimeException ex) {
      this.postInitializationResult(8, null, null, this.connectionGeneration.get());
    }
  }

  /**
   * Replaces any earlier progress listener; setState(2) also unbinds a connection left from an
   * earlier connect.
   */
  public void connect(@NonNull final OnConnectionProgressListener connectionProgressListener) {
    Preconditions.checkNotNull(connectionProgressListener, "Connection progress callbacks cannot be null.");
    this.connectionProgressCallbacks = connectionProgressListener;
    this.setState(2, null);
  }

  public void cancelWithReason(@NonNull String reason){
    // Stored before disconnect so the reason is already readable while disconnection runs.
    this.disconnectReason = reason;
    this.disconnect();
  }

  @NonNull
  public String getEndpointPackageName() {
    // Throws RuntimeException unless connected with an endpoint set.
    if (isConnected()) {
      ServiceEndpoint endpoint = this.serviceEndpoint;
      if (endpoint != null) {
        return endpoint.getPackageName();
      }
    }
    throw new RuntimeException("Failed to connect when checking package");
  }

  public void runReadyCallback(@NonNull ReadyCallback callback) {
    callback.onReady();
  }

  public int getClientVersion() {
    return this.clientVersion;
  }

  @Nullable
  public String getDisconnectReason() {
    return this.disconnectReason;
  }

  @NonNull
  public Feature[] getRequiredFeatures() {
      return EMPTY_FEATURES;
  }

  @NonNull
  public final Context getContext() {
    return this.context;
  }

  @NonNull
  public final Looper getLooper() {
    return this.looper;
  }

  @Nullable
  protected String getLocalStartServiceAction() {
    return null;
  }

  @Nullable
  public ConnectionTelemetryConfiguration getTelemetryConfiguration() {
    ConnectionResponse response = this.serviceResponse;
    return (response == null) ? null : response.telemetryConfiguration;
  }

  public boolean requiresAccount() {
    return false;
  }

  public boolean requiresAccountFromClient() {
    return false;
  }

  public boolean requiresGooglePlayServices() {
    return true;
  }

  @NonNull
  public final T getServiceInterface() throws DeadObjectException {
    synchronized(this.connectionStateLock) {
      if (this.connectionState == 5) {
        throw new DeadObjectException();
      }
      checkConnected();

      IInterface current = this.service;
      Preconditions.checkNotNull(current, "Client is connected but service is null");
      return (T) current;
    }
  }

  @Nullable
  public Bundle getExtraServiceArgs() {
    return null;
  }

  @NonNull
  protected abstract String getServiceAction();

  public boolean isConnected() {
    synchronized(this.connectionStateLock) {
      return (this.connectionState == 4);
    }
  }

  @Nullable
  protected abstract T createServiceInterface(@NonNull IBinder iBinder);

  public void disconnect() {
    // The generation is bumped first so anything already in flight carries an older one; the
    // broker is cleared before setState(1) unbinds.
    this.connectionGeneration.incrementAndGet();
    synchronized(this.listenerHolders) {
      int size = this.listenerHolders.size();
      for(int i = 0; i < size; ++i) {
        ((CallbackProxy)this.listenerHolders.get(i)).clear();
      }

      this.listenerHolders.clear();
    }

    synchronized(this.serviceBrokerLock) {
      this.serviceBroker = null;
    }

    this.setState(1, null);
  }

  @NonNull
  protected String getServicePackageName() {
    return "com.google.android.gms";
  }

  protected void postInitializationResult(int statusCode, @Nullable IBinder binder, @Nullable Bundle bundle, int generation) {
    Handler handler = this.handler;
    // arg1 carries the given generation and arg2 is -1; the PostInitResult with status, binder and
    // bundle is the message object.
    handler.sendMessage(handler.obtainMessage(1, generation, -1, new PostInitResult(this, statusCode, binder, bundle)));
  }

  public boolean usesClientTelemetry() {
    return false;
  }

  public void setAttributionTag(@NonNull String attributionTag) {
    this.attributionTag = attributionTag;
  }

  public void notifyUnexpectedDisconnect(int cause) {
    Handler handler = this.handler;
    // Tagged with the current generation at posting time; the cause travels in arg2.
    handler.sendMessage(handler.obtainMessage(6, this.connectionGeneration.get(), cause));
  }

  protected final void postErrorResult(int errorCode, @Nullable Bundle bundle, int generation) {
    Handler handler = this.handler;
    // Posted as message 7 with the given generation; the ErrorCallback carries only the error
    // code.
    handler.sendMessage(handler.obtainMessage(7, generation, -1, new ErrorCallback(this, errorCode, null)));
  }

  public int getMinApkVersion() {
      return com.google.android.gms.common.ActivityUtils.GMS_VERSION;
  }

  protected boolean supportsDynamicLookup() {
      // Dynamic lookup is chosen only when getMinApkVersion is at least 211700000, and setState
      // reads this when building the remote endpoint.
      return getMinApkVersion() >= 211700000;
  }

  @Nullable
  protected Executor getExecutor() {
      // Handed to the supervisor's bindService; AccountGmsClient overrides it as final and also
      // returns null.
      return null;
  }

  public interface OnConnectionFailedListener {
    void onConnectionFailed(@NonNull ConnectionResult connectionResult);
  }
}
