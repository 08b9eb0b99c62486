/*
 * An immutable set of seek parameters: a position, a resume state, a boolean flag and optional
 * JSON custom data. Values are collected on the chained Builder, whose setters each return the
 * same builder, and build passes them into a new instance whose fields are final. Equality and
 * hashing both cover all four fields.
 */
package com.google.android.gms.cast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Objects;

import org.json.JSONObject;

/**
 * Options for a seek request.
 */
public class MediaSeekOptions
{

    private final long OooO00o;
    private final int OooO0O0;
    private final boolean OooO0OO;
    @Nullable
    private final JSONObject OooO0Oo;

    /**
     * Builder class for creating {@link MediaSeekOptions} objects.
     */
    public static class Builder
    {
        private long OooO00o;
        /**
         * Resume state is 0 unless setResumeState is called; position defaults to 0, the flag to
         * false and custom data to null.
         */
        private int OooO0O0 = 0;
        private boolean OooO0OO;
        @Nullable private JSONObject OooO0Oo;

        /**
         * Sets the custom data to be sent with the seek command.
         *
         * @param customData Custom application-specific data, or {@code null}.
         */
        @NonNull
        public MediaSeekOptions.Builder setCustomData(@Nullable JSONObject customData)
        {
            this.OooO0Oo = customData;
            return this;
        }

        /**
         * Sets the boolean flag that the built options return from OooO0Oo().
         */
        @NonNull
        public MediaSeekOptions.Builder OooO0OO(boolean value)
        {
            this.OooO0OO = value;
            return this;
        }

        /**
         * Sets the position to seek to.
         */
        @NonNull
        public MediaSeekOptions.Builder setPosition(long position)
        {
            this.OooO00o = position;
            return this;
        }

        /**
         * Sets the {@code resumeState} parameter.
         */
        @NonNull
        public MediaSeekOptions.Builder setResumeState(int resumeState)
        {
            this.OooO0O0 = resumeState;
            return this;
        }

        /**
         * Builds the {@link MediaSeekOptions} object.
         */
        @NonNull
        public MediaSeekOptions build()
        {
            // Primitives are passed by value and the JSON object by reference, so changing the
            // builder's fields afterwards does not alter options already built.
            return new com.google.android.gms.cast.MediaSeekOptions(OooO00o, OooO0O0, OooO0OO, OooO0Oo);
        }
    }

    private MediaSeekOptions(long position, int resumeState, boolean value,
                             @Nullable JSONObject customData)
    {
        this.OooO00o = position;
        this.OooO0O0 = resumeState;
        this.OooO0OO = value;
        this.OooO0Oo = customData;
    }

    /**
     * Exposes customData.
     *
     * @return customData
     */
    @Nullable
    public JSONObject getCustomData()
    {
        return OooO0Oo;
    }

    /**
     * Exposes position.
     *
     * @return position
     */
    public long getPosition()
    {
        return OooO00o;
    }

    /**
     * Exposes {@code resumeState}.
     */
    public int getResumeState()
    {
        return OooO0O0;
    }

    public boolean OooO0Oo()
    {
        return OooO0OO;
    }

    /**
     * Position, resume state and flag are compared with ==, and custom data with Objects.equal, so
     * two options with null custom data and the same other fields are equal.
     */
    @Override
    public boolean equals(@Nullable Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof MediaSeekOptions))
        {
            return false;
        }
        MediaSeekOptions other = (MediaSeekOptions) obj;
        return OooO00o == other.OooO00o
                && OooO0O0 == other.OooO0O0
                && OooO0OO == other.OooO0OO
                && Objects.equal(OooO0Oo, other.OooO0Oo);
    }

    /**
     * Hashes the same four fields that equals compares, so equal options give equal hash codes.
     */
    @Override
    public int hashCode()
    {
        return Objects.hashCode(OooO00o, OooO0O0, OooO0OO, OooO0Oo);
    }

}
