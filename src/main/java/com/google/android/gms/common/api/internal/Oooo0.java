/*
 * Holds the fixed settings of an operation over a listener: the holder OooO00o_4, optional
 * required features, an auto-resolve flag and a feature version. Subclasses supply OooO0Oo, which
 * runs against a client and a task completion source, while OooO00o and OooO0O0 only delegate to
 * the holder.
 */
package com.google.android.gms.common.api.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;

public abstract class Oooo0<A extends com.google.android.gms.common.api.OooO00o.OooO0O0_2, L> {
    private final OooOOOO<L> OooO00o_4;
    @Nullable
    private final Feature[] OooO0O0;
    private final boolean OooO0OO;
    private final int OooO0Oo;

    protected Oooo0(@NonNull OooOOOO<L> listenerHolder,
                    @Nullable Feature[] features,
                    boolean autoResolve,
                    int featureVersion) {
        this.OooO00o_4 = listenerHolder;
        this.OooO0O0 = features;
        this.OooO0OO = autoResolve;
        this.OooO0Oo = featureVersion;
    }

    public void OooO00o() {
        OooO00o_4.OooO00o();
    }

    @Nullable
    public OooOOOO.OooO00o<L> OooO0O0() {
        return OooO00o_4.OooO0O0();
    }

    @Nullable
    public Feature[] OooO0OO() {
        return OooO0O0;
    }

    /**
     * Implementations do the work on client and settle taskCompletionSource with the result.
     */
    protected abstract void OooO0Oo(@NonNull A client, @NonNull com.google.android.gms.tasks.OooO<Void> taskCompletionSource);

    public final boolean OooO0o() {
        return OooO0OO;
    }

    public final int OooO0o0() {
        return OooO0Oo;
    }
}
