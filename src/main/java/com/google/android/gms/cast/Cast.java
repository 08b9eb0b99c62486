package com.google.android.gms.cast;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;

import java.util.UUID;

/**
 * APIs for communicating with receiver applications on Cast devices.
 */
public final class Cast
{

    /**
     * Shared client builder that the public API is created with.
     */
    static final Api.AbstractClientBuilder OooO0OO =
            new o00O0(
            );

    /**
     * A generic API that can be used to talk to Cast devices.
     */
    @NonNull public static final Api<OooO0OO_2> API =
            new Api<OooO0OO_2>("Cast.API", OooO0OO,
                    com.google.android.gms.cast.internal.OooOo00.OooO00o_4
            );

    @NonNull public static final OooO0O0_2 OooO0O0 = new o00O0O00();

    @Deprecated  public interface OooO0O0_2
    {

    }

    /**
     * Interface for receiving text messages of a namespace.
     */
    public interface OooO
    {
        /**
         * Called when a message arrives.
         *
         * @param castDevice The {@link CastDevice} that is sending the message.
         * @param namespace  The namespace of the message.
         * @param message    The payload.
         */
        void OooO00o(@NonNull CastDevice castDevice, @NonNull String namespace, @NonNull String message);

    }

    public interface OooO00o_2 extends com.google.android.gms.common.api.OooOOO
    {

        boolean OooO00o();

        @Nullable String OooO0O0();

        @Nullable ApplicationMetadata OooO0oO();

        @Nullable String OooOO0O();

    }


    /**
     * Callbacks for changes on the cast device; every method does nothing by default.
     */
    public static class OooO0o
    {

        public void OooO00o(int code)
        {
        }

        public void OooO0O0(int code)
        {
        }

        public void OooO0OO(@Nullable ApplicationMetadata metadata)
        {
        }

        public void OooO0Oo()
        {
        }

        public void OooO0o(int code)
        {
        }

        public void OooO0o0()
        {
        }

        public void OooO0oO()
        {
        }

    }

    /**
     * Options for creating a cast client.
     */
    public static final class OooO0OO_2 implements Api.ApiOptions
    {

        final CastDevice OooOO0O;

        final OooO0o OooOO0o;

        final int OooOOO;

        final Bundle OooOOO0;

        final String OooOOOO;

        /**
         * Builder for creating {@link OooO0OO_2} objects.
         */
        public static final class Builder
        {

            final CastDevice OooO00o;

            final OooO0o OooO0O0;

            private int OooO0OO;

            private Bundle OooO0Oo;

            public Builder(@NonNull CastDevice castDevice, @NonNull OooO0o castListener)
            {
                // Both arguments are required. A null device or listener fails here, not later
                // when the options are used.
                Preconditions.checkNotNull(castDevice, "CastDevice parameter cannot be null");
                Preconditions.checkNotNull(castListener, "CastListener parameter cannot be null");
                this.OooO00o = castDevice;
                this.OooO0O0 = castListener;
                // Starts at 0. No builder method in this class changes it.
                this.OooO0OO = 0;
            }

            @NonNull
            public final Builder OooO0Oo(@NonNull Bundle extras)
            {
                // The bundle is kept by reference, and null is allowed. Later changes to it show
                // in the built options.
                this.OooO0Oo = extras;
                return this;
            }

            @NonNull
            public OooO0OO_2 build()
            {
                return new OooO0OO_2(this);
            }
        }

        private OooO0OO_2(@NonNull Builder builder)
        {
            this.OooOO0O = builder.OooO00o;
            this.OooOO0o = builder.OooO0O0;
            this.OooOOO = builder.OooO0OO;
            // Device, listener and extras are taken from the builder as they are at build time.
            this.OooOOO0 = builder.OooO0Oo;
            // each options instance gets its own random id
            this.OooOOOO = UUID.randomUUID().toString();
        }

        @Override
        public boolean equals(@Nullable Object obj)
        {
            // same instance check
            if (obj == this)
            {
                return true;
            }
            if (!(obj instanceof OooO0OO_2))
            {
                return false;
            }
            OooO0OO_2 other = (OooO0OO_2) obj;
            // The listener OooOO0o is not part of equality. Bundles go through
            // checkBundlesEquality because Bundle itself does not compare by contents. The random
            // id from the constructor is compared too, so two options built from the same builder
            // are in practice not equal.
            return Objects.equal(OooOO0O, other.OooOO0O) &&
                    Objects.checkBundlesEquality(OooOOO0, other.OooOOO0) &&
                    OooOOO == other.OooOOO &&
                    Objects.equal(OooOOOO, other.OooOOOO);
        }

        @Override
        public int hashCode()
        {
            // Uses the same four fields as equals, so equal options hash alike.
            return Objects.hashCode(OooOO0O, OooOOO0, OooOOO, OooOOOO);
        }

    }

    /**
     * Each call creates a new o0000OO0 from the given options. Nothing is cached or shared between
     * calls.
     */
    public static o00O0OO0 OooO00o(Context context, OooO0OO_2 options)
    {
        return new o0000OO0(context, options);
    }

}
