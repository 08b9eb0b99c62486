/*
 * A process-wide singleton that moves API calls, connection failures and telemetry onto one
 * handler thread. Public methods only post messages with a 'what' code, and handleMessage
 * dispatches them there. Per-API managers live in OooOoO, keyed by API key and created lazily by
 * OooOO0. A generation counter, OooOoO0, is stamped on each posted call so that calls from before
 * a sign-out can be failed. Telemetry invocations are batched in OooOOoo by message 18 and flushed
 * by message 17 through OooOO0o.
 */
package com.google.android.gms.common.api.internal;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.collection.ArraySet;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.TelemetryData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.concurrent.GuardedBy;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

public class OooOO0O implements Handler.Callback {

    /**
     * Class-wide lock for the singleton and for OooOoOO and OooOoo0.
     */
    private static final Object OooOOO0 = new Object();

    private final Context OooOo0;

    @NotOnlyInitialized
    private final Handler OooOooO;
    private final com.google.android.gms.common.OooO00o OooOo0O;
    private final com.google.android.gms.common.internal.o00000 OooOo0o;

    private long OooOOOO;
    private long OooOOOo;
    /**
     * Delay in ms between message-12 posts per key: 10000 by default, or 300000 after message 6 or
     * message 1 with false.
     */
    private long OooOOo0;
    /**
     * When true, OooO0oO returns false. Oooo000 sets it and message 19 clears it.
     */
    private boolean OooOOo;
    @Nullable
    private com.google.android.gms.common.internal.o00Oo0 OooOo00;
    /**
     * Pending telemetry batch; non-null means a message 17 flush is already scheduled.
     */
    @Nullable
    private TelemetryData OooOOoo;
    /**
     * Starts at 1; OooOOO hands out 1, 2, 3, ... through getAndIncrement.
     */
    private final AtomicInteger OooOo = new AtomicInteger(1);
    /**
     * Sign-out generation: OooO00o increments it, and each call posted with messages 4, 8 and 13
     * records its value at post time.
     */
    private final AtomicInteger OooOoO0 = new AtomicInteger(0);
    /**
     * Concurrency level 1 fits the single handler thread that writes it; OooOo reads it from other
     * threads.
     */
    private final Map<OooO0O0_2<?>, o0000Ooo<?>> OooOoO = new ConcurrentHashMap<>(5, 0.75f, 1);
    @GuardedBy("lock")
    @Nullable
    private oo0o0Oo OooOoOO = null;
    @GuardedBy("lock")
    private final Set<OooO0O0_2<?>> OooOoo0 = new ArraySet<>();
    /**
     * Keys of managers whose Oooo() was true when OooOO0 ran; message 10 removes these managers
     * and clears the set.
     */
    private final Set<OooO0O0_2<?>> OooOoo = new ArraySet<>();
    /**
     * True by default; the constructor sets it false when
     * com.google.android.gms.common.util.OooOO0.OooO00o returns true for the context.
     */
    private volatile boolean OooOooo;

    @GuardedBy("lock")
    @Nullable
    private static OooOO0O OooOOO;
    @NonNull
    public static final Status OooOO0O_2;
    private static final Status OooOO0o;

    private OooOO0O(Context context, Looper looper, com.google.android.gms.common.OooO00o availability) {
        this.OooOOOO = 5000L;
        this.OooOOOo = 120000L;
        this.OooOOo0 = 10000L;
        this.OooOOo = false;
        this.OooOooo = true;
        this.OooOo0 = context;
        Handler handler = new com.google.android.gms.internal.base.OooOO0(looper, this);
        this.OooOooO = handler;
        this.OooOo0O = availability;
        this.OooOo0o = new com.google.android.gms.common.internal.o00000(availability);
        if (com.google.android.gms.common.util.OooOO0.OooO00o(context)) {
            this.OooOooo = false;
        }
        // Message 6 is queued so that the Application callback registration runs on the handler
        // thread.
        handler.sendMessage(handler.obtainMessage(6));
    }

    private static Status OooO(OooO0O0_2<?> key, ConnectionResult result) {
        String optionName = key.OooO0O0();
        String resultText = String.valueOf(result);
        // 63 is the length of the fixed text, 5 chars for "API: " plus 58 for the rest, so the
        // builder is sized exactly.
        StringBuilder message = new StringBuilder(String.valueOf(optionName).length() + 63 + resultText.length());
        message.append("API: ").append(optionName).append(" is not available on this device. Connection failed with: ").append(resultText);
        return new Status(result, message.toString());
    }

    /**
     * Does nothing before the singleton exists. Posting 10 at the front of the queue removes the
     * marked managers before earlier queued calls run, and those calls then carry a stale
     * generation.
     */
    public static void OooO00o() {
        synchronized (OooOOO0) {
            OooOO0O signInManager = OooOOO;
            if (signInManager != null) {
                signInManager.OooOoO0.incrementAndGet();
                Handler h = signInManager.OooOooO;
                h.sendMessageAtFrontOfQueue(h.obtainMessage(10));
            }
        }
    }

    static boolean OooO0o(OooOO0O manager) {
        return manager.OooOooo;
    }

    // Package-level accessors for this manager's state.
    static long OooOOOO(OooOO0O manager) {
        return manager.OooOOOO;
    }

    static long OooOOOo(OooOO0O manager) {
        return manager.OooOOOo;
    }

    static Context OooOOo(OooOO0O manager) {
        return manager.OooOo0;
    }

    static long OooOOo0(OooOO0O manager) {
        return manager.OooOOo0;
    }

    static Handler OooOOoo(OooOO0O manager) {
        return manager.OooOooO;
    }

    static Status OooOo0() {
        return OooOO0o;
    }

    static com.google.android.gms.common.OooO00o OooOo00(OooOO0O manager) {
        return manager.OooOo0O;
    }

    static Status OooOo0O(OooO0O0_2 key, ConnectionResult result) {
        return OooO(key, result);
    }

    static oo0o0Oo OooOo0o(OooOO0O manager) {
        return manager.OooOoOO;
    }

    static com.google.android.gms.common.internal.o00000 OooOoO(OooOO0O manager) {
        return manager.OooOo0o;
    }

    @NonNull
    public static OooOO0O OooOoO0(@NonNull Context context) {
        synchronized (OooOOO0) {
            if (OooOOO == null) {
                // The first caller's application context and the shared handler thread's looper
                // are kept for the process's lifetime.
                Looper looper = com.google.android.gms.common.internal.OooOO0O.OooO0OO().getLooper();
                OooOOO = new OooOO0O(context.getApplicationContext(), looper, com.google.android.gms.common.OooO00o.OooOO0o());
            }
            return OooOOO;
        }
    }

    static Object OooOoo() {
        return OooOOO0;
    }

    static Map OooOooO(OooOO0O manager) {
        return manager.OooOoO;
    }

    static Set OooOooo(OooOO0O manager) {
        return manager.OooOoo0;
    }

    // Always disables telemetry, whatever value is passed.
    static void Oooo000(OooOO0O manager, boolean value) {
        manager.OooOOo = true;
    }

    public final void OooO0O0() {
        Handler handler = this.OooOooO;
        // Message 3 calls OooOooO and then OooOooo on every manager.
        handler.sendMessage(handler.obtainMessage(3));
    }

    public final void OooO0OO(@NonNull com.google.android.gms.common.api.OooO0OO_2<?> googleApi) {
        Handler handler = this.OooOooO;
        handler.sendMessage(handler.obtainMessage(7, googleApi));
    }

    public final void OooO0Oo(@NonNull oo0o0Oo request) {
        synchronized (OooOOO0) {
            // Switching to a different request drops the previous request's keys; re-registering
            // the same request only adds keys, and the set ignores duplicates.
            if (this.OooOoOO != request) {
                this.OooOoOO = request;
                this.OooOoo0.clear();
            }
            this.OooOoo0.addAll(request.OooOo00());
        }
    }

    final void OooO0o0(@NonNull oo0o0Oo request) {
        synchronized (OooOOO0) {
            // Only the currently registered request can clear the set; a stale request is ignored.
            if (this.OooOoOO == request) {
                this.OooOoOO = null;
                this.OooOoo0.clear();
            }
        }
    }

    @WorkerThread
    final boolean OooO0oO() {
        // Returns false if telemetry is turned off here or by the root configuration. Otherwise it
        // returns true only when the availability check against 203400000 yields -1 or 0.
        if (this.OooOOo) {
            return false;
        }
        RootTelemetryConfiguration config = com.google.android.gms.common.internal.o0OoOo0.OooO0O0().OooO00o();
        if (config != null && !config.OooOOOO()) {
            return false;
        }
        int code = this.OooOo0o.OooO00o(this.OooOo0, 203400000);
        return code == -1 || code == 0;
    }

    final boolean OooO0oo(ConnectionResult result, int i) {
        return this.OooOo0O.OooOo0O(this.OooOo0, result, i);
    }

    public final int OooOOO() {
        return this.OooOo.getAndIncrement();
    }

    @NonNull
    public final <O extends com.google.android.gms.common.api.OooO00o.OooO0o> com.google.android.gms.tasks.OooO0o<Void> OooOoOO(@NonNull com.google.android.gms.common.api.OooO0OO_2<O> googleApi, @NonNull Oooo0<com.google.android.gms.common.api.OooO00o.OooO0O0_2, ?> registrationMethod, @NonNull o0ooOOo<com.google.android.gms.common.api.OooO00o.OooO0O0_2, ?> unregistrationMethod, @NonNull Runnable runnable) {
        com.google.android.gms.tasks.OooO<Void> source = new com.google.android.gms.tasks.OooO<>();
        // The listener is attached before posting, so it is in place however fast the handler
        // completes the task.
        OooOOO0(source, registrationMethod.OooO0o0(), googleApi);
        o00O00O call = new o00O00O(new o000O00(registrationMethod, unregistrationMethod, runnable), source);
        Handler handler = this.OooOooO;
        // Message 8 carries the current generation; the returned task completes through the
        // source.
        handler.sendMessage(handler.obtainMessage(8, new o000Oo0(call, this.OooOoO0.get(), googleApi)));
        return source.OooO00o();
    }

    @NonNull
    public final <O extends com.google.android.gms.common.api.OooO00o.OooO0o> com.google.android.gms.tasks.OooO0o<Boolean> OooOoo0(@NonNull com.google.android.gms.common.api.OooO0OO_2<O> googleApi, @NonNull OooOOOO.OooO00o key, int i) {
        com.google.android.gms.tasks.OooO<Boolean> source = new com.google.android.gms.tasks.OooO<>();
        OooOOO0(source, i, googleApi);
        o00O00OO call = new o00O00OO(key, source);
        Handler handler = this.OooOooO;
        handler.sendMessage(handler.obtainMessage(13, new o000Oo0(call, this.OooOoO0.get(), googleApi)));
        return source.OooO00o();
    }

    /**
     * Only posts message 18; all batching happens on the handler thread.
     */
    final void Oooo0(MethodInvocation invocation, int samplingRate, long maxAcks, int maxInvocations) {
        Handler handler = this.OooOooO;
        handler.sendMessage(handler.obtainMessage(18, new o000(invocation, samplingRate, maxAcks, maxInvocations)));
    }

    public final <O extends com.google.android.gms.common.api.OooO00o.OooO0o> void Oooo00O(@NonNull com.google.android.gms.common.api.OooO0OO_2<O> googleApi, int i, @NonNull OooO0o<? extends com.google.android.gms.common.api.OooOOO, com.google.android.gms.common.api.OooO00o.OooO0O0_2> call) {
        o00O00 apiClientCall = new o00O00<>(i, call);
        Handler handler = this.OooOooO;
        handler.sendMessage(handler.obtainMessage(4, new o000Oo0(apiClientCall, this.OooOoO0.get(), googleApi)));
    }

    public final <O extends com.google.android.gms.common.api.OooO00o.OooO0o, ResultT> void Oooo00o(@NonNull com.google.android.gms.common.api.OooO0OO_2<O> googleApi, int i, @NonNull oo000o<com.google.android.gms.common.api.OooO00o.OooO0O0_2, ResultT> call, @NonNull com.google.android.gms.tasks.OooO<ResultT> source, @NonNull o00Oo0 listener) {
        OooOOO0(source, call.OooO0Oo(), googleApi);
        oOO00O apiClientCall = new oOO00O<>(i, call, source, listener);
        Handler handler = this.OooOooO;
        handler.sendMessage(handler.obtainMessage(4, new o000Oo0(apiClientCall, this.OooOoO0.get(), googleApi)));
    }

    // Attaches a completion listener, run on this manager's handler, when a method key is given.
    private final <T> void OooOOO0(com.google.android.gms.tasks.OooO<T> source, int msg, com.google.android.gms.common.api.OooO0OO_2 client) {
        // A zero key means no listener is wanted.
        if (msg != 0) {
            o0000OO0 t = o0000OO0.OooO0O0(this, msg, client.OooO0oO());
            if (t != null) {
                source.OooO00o().OooO0O0(this.OooOooO::post, t);
            }
        }
    }

    public final void Oooo0O0(@NonNull ConnectionResult result, int clientId) {
        // If OooO0oo reports the failure as handled, nothing is queued. Otherwise message 5
        // carries the client id in arg1.
        if (OooO0oo(result, clientId)) {
            return;
        }
        Handler handler = this.OooOooO;
        handler.sendMessage(handler.obtainMessage(5, clientId, 0, result));
    }

    @Nullable
    final o0000Ooo OooOo(OooO0O0_2<?> key) {
        return this.OooOoO.get(key);
    }

    @Override // android.os.Handler.Callback
    @WorkerThread
    public final boolean handleMessage(@NonNull Message message) {
        switch (message.what) {
            case 1:
                // obj true gives 10000 ms and false gives 300000 ms. Pending 12 messages are
                // dropped and one is rescheduled per known key with the new delay.
                this.OooOOo0 = true != ((Boolean) message.obj).booleanValue() ? 300000L : 10000L;
                this.OooOooO.removeMessages(12);
                for (OooO0O0_2<?> key : this.OooOoO.keySet()) {
                    Handler handler = this.OooOooO;
                    handler.sendMessageDelayed(handler.obtainMessage(12, key), this.OooOOo0);
                }
                return true;
            case 2:
                oo00o response = (oo00o) message.obj;
                // For each requested key, a missing manager reports result 13 and ends the loop. A
                // connected manager (Oooo0oo) reports OooOO0O, a manager with a stored result
                // reports that result, and any other manager keeps the response and is driven
                // again by OooOooo.
                for (OooO0O0_2 clientKey : response.OooO00o()) {
                    o0000Ooo<?> manager = this.OooOoO.get(clientKey);
                    if (manager == null) {
                        response.OooO0O0(clientKey, new ConnectionResult(13), null);
                        break;
                    }
                    if (manager.Oooo0oo()) {
                        response.OooO0O0(clientKey, ConnectionResult.OooOO0O, manager.OooOo00().OooO0o0());
                        continue;
                    }
                    ConnectionResult result = manager.OooOOo0();
                    if (result != null) {
                        response.OooO0O0(clientKey, result, null);
                        continue;
                    }
                    manager.Oooo0O0(response);
                    manager.OooOooo();
                }
                return true;
            case 3:
                for (o0000Ooo<?> manager3 : this.OooOoO.values()) {
                    manager3.OooOooO();
                    manager3.OooOooo();
                }
                return true;
            case 4:
            case 8:
            case 13:
                o000Oo0 wrapper = (o000Oo0) message.obj;
                o0000Ooo<?> manager4 = this.OooOoO.get(wrapper.OooO0OO.OooO0oO());
                if (manager4 == null) {
                    manager4 = OooOO0(wrapper.OooO0OO);
                }
                // The call runs unless the manager's Oooo() is true and the generation changed.
                // For example, a call posted at generation 0 after OooO00o raised the counter to 1
                // is failed with the sign-out status, and the manager is told through Oooo0o0.
                if (!manager4.Oooo() || this.OooOoO0.get() == wrapper.OooO0O0) {
                    manager4.Oooo000(wrapper.OooO00o);
                } else {
                    wrapper.OooO00o.OooO00o(OooOO0O_2);
                    manager4.Oooo0o0();
                }
                return true;
            case 5:
                int clientId = message.arg1;
                ConnectionResult result2 = (ConnectionResult) message.obj;
                o0000Ooo<?> manager2 = null;
                // A linear search by OooOOOO id; the first match wins.
                for (o0000Ooo<?> candidate : this.OooOoO.values()) {
                    if (candidate.OooOOOO() == clientId) {
                        manager2 = candidate;
                        break;
                    }
                }
                if (manager2 == null) {
                    StringBuilder sb = new StringBuilder(76);
                    sb.append("Could not find API instance ").append(clientId).append(" while trying to fail enqueued calls.");
                    Log.wtf("GoogleApiManager", sb.toString(), new Exception());
                    return true;
                } else if (result2.OooOO0o() == 13) {
                    o0000Ooo.OooOoO0(manager2, new Status(17, "Error resolution was canceled by the user, original error message: " + this.OooOo0O.OooO0Oo(result2.OooOO0o()) + ": " + result2.OooOOO0()));
                    return true;
                } else {
                    o0000Ooo.OooOoO0(manager2, OooO(o0000Ooo.OooOo0O(manager2), result2));
                    return true;
                }
            case 6:
                // Registration runs only if the application context is an Application. If
                // OooO0o0(true) returns false, the interval becomes 300000 ms.
                if (this.OooOo0.getApplicationContext() instanceof Application) {
                    OooO0OO_2.OooO0OO((Application) this.OooOo0.getApplicationContext());
                    OooO0OO_2.OooO0O0().OooO00o(new o000000O(this));
                    if (!OooO0OO_2.OooO0O0().OooO0o0(true)) {
                        this.OooOOo0 = 300000L;
                    }
                }
                return true;
            case 7:
                OooOO0((com.google.android.gms.common.api.OooO0OO_2) message.obj);
                return true;
            case 9:
                if (this.OooOoO.containsKey(message.obj)) {
                    this.OooOoO.get(message.obj).Oooo0OO();
                }
                return true;
            case 10:
                for (OooO0O0_2<?> clientKey2 : this.OooOoo) {
                    // remove returns null for keys already gone, so those keys are skipped.
                    o0000Ooo<?> manager5 = this.OooOoO.remove(clientKey2);
                    if (manager5 != null) {
                        manager5.Oooo0o0();
                    }
                }
                this.OooOoo.clear();
                return true;
            case 11:
                if (this.OooOoO.containsKey(message.obj)) {
                    this.OooOoO.get(message.obj).Oooo0o();
                }
                return true;
            case 12:
                if (this.OooOoO.containsKey(message.obj)) {
                    this.OooOoO.get(message.obj).OooO00o();
                }
                return true;
            case 14:
                o0O0O00 checkRequest = (o0O0O00) message.obj;
                OooO0O0_2<?> apiKey = checkRequest.OooO00o();
                if (this.OooOoO.containsKey(apiKey)) {
                    // A missing key answers false without querying any manager.
                    boolean ready = o0000Ooo.Oooo0oO(this.OooOoO.get(apiKey), false);
                    checkRequest.OooO0O0().OooO0OO(ready);
                } else {
                    checkRequest.OooO0O0().OooO0OO(false);
                }
                return true;
            case 15: {
                o0000O00 featureRequest = (o0000O00) message.obj;
                if (this.OooOoO.containsKey(o0000O00.OooO0O0(featureRequest))) {
                    o0000Ooo.OooOoo0(this.OooOoO.get(o0000O00.OooO0O0(featureRequest)), featureRequest);
                }
                return true;
            }
            case 16: {
                o0000O00 featureRequest = (o0000O00) message.obj;
                if (this.OooOoO.containsKey(o0000O00.OooO0O0(featureRequest))) {
                    o0000Ooo.OooOoo(this.OooOoO.get(o0000O00.OooO0O0(featureRequest)), featureRequest);
                }
                return true;
            }
            case 17:
                OooOO0o();
                return true;
            case 18:
                o000 requestMethod = (o000) message.obj;
                // A zero delay sends a one-invocation batch at once. Otherwise a pending batch is
                // flushed, and its timer cancelled, if its OooOO0o() differs or it already holds
                // OooO0Oo invocations; else the new invocation joins it. With a limit of 3 and 3
                // already pending, the old batch is sent and a new one starts.
                if (requestMethod.OooO0OO == 0) {
                    int i = requestMethod.OooO0O0;
                    List<MethodInvocation> asList = Arrays.asList(requestMethod.OooO00o);
                    TelemetryData data = new TelemetryData(i, asList);
                    OooOO0O().OooO0O0(data);
                } else {
                    TelemetryData data2 = this.OooOOoo;
                    if (data2 != null) {
                        List<MethodInvocation> methods = data2.OooOOO0();
                        if (data2.OooOO0o() != requestMethod.OooO0O0 || (methods != null && methods.size() >= requestMethod.OooO0Oo)) {
                            this.OooOooO.removeMessages(17);
                            OooOO0o();
                        } else {
                            this.OooOOoo.OooOOOO(requestMethod.OooO00o);
                        }
                    }
                    // True after a flush or when nothing was pending. A fresh batch starts and its
                    // flush is scheduled after the OooO0OC delay.
                    if (this.OooOOoo == null) {
                        List<MethodInvocation> newMethods = new ArrayList<>();
                        newMethods.add(requestMethod.OooO00o);
                        int i = requestMethod.OooO0O0;
                        this.OooOOoo = new TelemetryData(i, newMethods);
                        Handler handler2 = this.OooOooO;
                        handler2.sendMessageDelayed(handler2.obtainMessage(17), requestMethod.OooO0OO);
                    }
                }
                return true;
            case 19:
                // Re-enables telemetry after Oooo000 disabled it.
                this.OooOOo = false;
                return true;
            default:
                // Returning false leaves unknown codes unhandled.
                StringBuilder sb2 = new StringBuilder(31);
                sb2.append("Unknown message id: ").append(message.what);
                return false;
        }
    }

    @WorkerThread
    private final o0000Ooo<?> OooOO0(com.google.android.gms.common.api.OooO0OO_2<?> googleApi) {
        OooO0O0_2<?> apiKey = googleApi.OooO0oO();
        o0000Ooo<?> manager = this.OooOoO.get(apiKey);
        if (manager == null) {
            manager = new o0000Ooo<>(this, googleApi);
            this.OooOoO.put(apiKey, manager);
        }
        if (manager.Oooo()) {
            this.OooOoo.add(apiKey);
        }
        manager.OooOooo();
        return manager;
    }

    @WorkerThread
    private final com.google.android.gms.common.internal.o00Oo0 OooOO0O() {
        // The telemetry client is created on first use for the stored context and then reused.
        if (this.OooOo00 == null) {
            this.OooOo00 = com.google.android.gms.common.internal.o00O0O.OooO00o(this.OooOo0);
        }
        return this.OooOo00;
    }

    @WorkerThread
    private final void OooOO0o() {
        TelemetryData telemetryData = this.OooOOoo;
        if (telemetryData != null) {
            // A batch is sent if OooOO0o() is positive or OooO0oO() allows it; it is dropped from
            // memory either way.
            if (telemetryData.OooOO0o() > 0 || OooO0oO()) {
                OooOO0O().OooO0O0(telemetryData);
            }
            this.OooOOoo = null;
        }
    }

    static {
        // Both statuses use code 4. The first fails calls rejected by the generation check in
        // messages 4, 8 and 13.
        Status status = new Status(4, "Sign-out occurred while this API call was in progress.");
        OooOO0O_2 = status;
        OooOO0o = new Status(4, "The user must be signed in to make this API call.");
    }
}
