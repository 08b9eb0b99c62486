/*
 * Extends the base binding client so that the account and scope set are fixed when it is built,
 * from a ClientSettings object. The two public constructors lead into the full one. It wraps the
 * optional connection and failure listeners in forwarders before passing them to BaseGmsClient. It
 * then reads the account and runs the scopes through expandScopes and a check that rejects any
 * scope not in the original set. The stored scopes are what getScopes returns to the base class.
 * When requiresAccount is true getRequiredScopes reports them too; otherwise it reports an empty
 * set.
 */
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Executor;

/**
   Client whose account and scopes come from its {@link ClientSettings}.
*/
public abstract class AccountGmsClient<T extends IInterface> extends BaseGmsClient<T> implements Api.Client {
  /**
   * Kept whole so subclasses can reach it through getClientSettings; the account and scopes are
   * read out of it once, in the constructor.
   */
  private final com.google.android.gms.common.internal.ClientSettings clientSettings;
  @Nullable
  private final Account account;
  private final Set<Scope> scopes;

  @Deprecated
  protected AccountGmsClient(@NonNull Context context, @NonNull Looper getLooper, int clientVersion, @NonNull com.google.android.gms.common.internal.ClientSettings clientSettings, @NonNull GoogleApiClient.ConnectionCallbacks apiClientConnectionCallbacks, @NonNull GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
      // The casts require the passed callbacks to also implement the internal ApiClient and
      // ConnectionFailedListener types, otherwise a ClassCastException is thrown here.
      this(context, getLooper, clientVersion, clientSettings, (com.google.android.gms.common.api.internal.ApiClient)apiClientConnectionCallbacks, (com.google.android.gms.common.api.internal.ConnectionFailedListener)connectionFailedListener);
  }

  protected AccountGmsClient(@NonNull Context context, @NonNull Looper getLooper, int clientVersion, @NonNull com.google.android.gms.common.internal.ClientSettings clientSettings, @NonNull com.google.android.gms.common.api.internal.ApiClient apiClient, @NonNull com.google.android.gms.common.api.internal.ConnectionFailedListener connectionFailedListener) {
      // Uses the single supervisor from GmsClientSupervisor.getInstance and rejects null
      // listeners, while the full constructor below accepts null for both.
      this(context, getLooper, GmsClientSupervisor.getInstance(context), com.google.android.gms.common.ApiAvailability.getInstance(), clientVersion, clientSettings, Preconditions.checkNotNull(apiClient), Preconditions.checkNotNull(connectionFailedListener));
  }

  protected AccountGmsClient(@NonNull Context context, @NonNull Looper getLooper, @NonNull GmsClientSupervisor gmsClientSupervisor, @NonNull com.google.android.gms.common.ApiAvailability apiAvailability, int clientVersion, @NonNull com.google.android.gms.common.internal.ClientSettings clientSettings, @Nullable com.google.android.gms.common.api.internal.ApiClient apiClient, @Nullable com.google.android.gms.common.api.internal.ConnectionFailedListener connectionFailedListener) {
      // Null listeners stay null rather than being wrapped, so the base class gets no callbacks;
      // the attribution tag from the settings becomes the base class's clientClassName, which
      // getClientClassName prefers over the context's class name.
      super(context, getLooper, gmsClientSupervisor, apiAvailability, clientVersion,
              apiClient == null ? null : new ConnectionCallbacksForwarder(apiClient),
              connectionFailedListener == null ? null : new ConnectionFailedForwarder(connectionFailedListener),
              clientSettings.getAttributionTag());
      this.clientSettings = clientSettings;
      this.account = clientSettings.getAccount();
      // Runs after super(), so an expandScopes override is called before the subclass's own
      // constructor body has run.
      this.scopes = validateAndExpandScopes(clientSettings.getScopes());
  }

  /**
   * Returns the expanded set only if every scope in it is already in the input: input {A} expanded
   * to {A} passes, while {A, B} throws IllegalStateException because B was not in the input; with
   * the default expandScopes the set comes back unchanged.
   */
  private final Set<Scope> validateAndExpandScopes(@NonNull Set<Scope> scopes) {
    Set<Scope> expanded = this.expandScopes(scopes);
    Iterator iterator = expanded.iterator();

    Scope scope;
    do {
      if (!iterator.hasNext()) {
        return expanded;
      }
      scope = (Scope)iterator.next();
    } while(scopes.contains(scope));

    throw new IllegalStateException("Expanding scopes is not permitted, use implied scopes instead");
  }

  @Override
  @NonNull
  public Set<Scope> getRequiredScopes() {
      return this.requiresAccount() ? this.scopes : Collections.emptySet();
  }

  @NonNull
  protected Set<Scope> expandScopes(@NonNull Set<Scope> scopes) {
      return scopes;
  }

  @Override
  @Nullable
  public final Account getAccount() {
      return this.account;
  }

  @Override
  @NonNull
  protected final Set<Scope> getScopes() {
      return this.scopes;
  }

  @Override
  @Nullable
  protected final Executor getExecutor() {
      return null;
  }

  @NonNull
  protected final com.google.android.gms.common.internal.ClientSettings getClientSettings() {
      return this.clientSettings;
  }
}
