package com.google.android.gms.common.api.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.o000oOoO;
import com.google.android.gms.tasks.OooO;

/**
 * An API call that is completed through a callback.
 *
 * <p>
 * Instances of the class can be created using {@link #OooO00o()} and configuring all of the
 * parameters.
 * </p>
 *
 * @param <A> the type of the client.
 * @param <ResultT> the type of the task result.
 */
public abstract class oo000o<A extends com.google.android.gms.common.api.OooO00o.OooO0O0_2, ResultT> {

    /**
     * Null when no features are required.
     */
    @Nullable
    private final Feature[] OooO00o_4;
    private final boolean OooO0O0;
    private final int OooO0OO;

    /**
     * Constructs a new instance.
     *
     * @param features A possibly {@code null} array of {@link Feature}s.
     * @param autoResolveMissingFeatures Flag for controlling auto resolution of missing features;
     * it is only kept when {@code features} is not {@code null}.
     * @param minApkVersion Minimum APK version.
     */
    protected oo000o(
            @Nullable Feature[] features,
            boolean autoResolveMissingFeatures,
            int minApkVersion) {

        this.OooO00o_4 = features;
        // Auto-resolution is forced off without a feature list, so a builder's default of true
        // only survives when features were set.
        this.OooO0O0 =
                (features != null) && autoResolveMissingFeatures;
        this.OooO0OO = minApkVersion;
    }

    /**
     * Creates a new {@link OooO00o} builder instance.
     */
    @NonNull
    public static <A extends com.google.android.gms.common.api.OooO00o.OooO0O0_2, ResultT> OooO00o<A, ResultT> OooO00o() {
        // The constructor ignores its argument, so null is passed just to reach it.
        return new OooO00o<>(null);
    }

    /**
     * Subclasses run the call against the client and report the outcome through completionSource.
     */
    protected abstract void OooO0O0(
            @NonNull A client, @NonNull OooO<ResultT> completionSource);

    /** Gets the value of the auto resolve missing features flag. */
    public boolean OooO0OO() {
        return this.OooO0O0;
    }

    /**
     * Gets the minimum APK version.
     */
    public final int OooO0Oo() {
        return this.OooO0OO;
    }

    @Nullable
    public final Feature[] OooO0o0() {
        return OooO00o_4;
    }

    /** Builder used to create {@link oo000o} instances. */
    public static class OooO00o<A extends com.google.android.gms.common.api.OooO00o.OooO0O0_2, ResultT> {
        private o0OoOo0<A, OooO<ResultT>> OooO00o;
        private Feature[] OooO0OO;
        /**
         * Defaults when unset: auto-resolve on, minimum APK version 0, no features.
         */
        private boolean OooO0O0 = true;
        private int OooO0Oo = 0;

        OooO00o(o0O0ooO marker) {
        }

        /** Returns the remote call set on the given builder. */
        static o0OoOo0 OooO0o(OooO00o builder) {
            return builder.OooO00o;
        }

        /**
         * Sets the remote call used to execute the API call.
         */
        @NonNull
        public OooO00o<A, ResultT> OooO0O0(@NonNull o0OoOo0<A, OooO<ResultT>> remoteCall) {
            this.OooO00o = remoteCall;
            return this;
        }

        /**
         * Sets whether to attempt to resolve any missing features.
         */
        @NonNull
        public OooO00o<A, ResultT> OooO0OO(boolean autoResolveMissingFeatures) {
            this.OooO0O0 = autoResolveMissingFeatures;
            return this;
        }

        /**
         * Sets the required {@link Feature}s.
         */
        @NonNull
        public OooO00o<A, ResultT> OooO0Oo(@NonNull Feature... features) {
            // The varargs array is stored by reference, so later changes to it by the caller show
            // up in the built call.
            this.OooO0OO = features;
            return this;
        }

        /**
         * Sets the minimum APK version.
         * @param minApkVersion the APK version.
         * @return this builder.
         */
        @NonNull
        public OooO00o<A, ResultT> OooO0o0(int minApkVersion) {
            this.OooO0Oo = minApkVersion;
            return this;
        }

        /**
         * Builds the API call; a remote call must have been set.
         */
        @NonNull
        public oo000o<A, ResultT> OooO00o() {
            // Only the remote call is required; the other settings keep their defaults.
            o000oOoO.OooO0O0(OooO00o != null, "execute parameter required");
            // The builder itself is passed along so the built call can reach the remote call
            // through OooO0o.
            return new o00O0000(this, OooO0OO, OooO0O0, OooO0Oo);
        }
    }

}
