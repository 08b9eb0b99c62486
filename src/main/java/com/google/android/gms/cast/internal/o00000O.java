/*
 * Ties a message namespace to an optional sink: text messages for that namespace and new request
 * ids both go through the sink. With no sink, either call only reports a message on OooO00o_4, and
 * the id call then returns 0. Passing null to OooO0o0 runs the sink-removed hook OooO0OO.
 */
package com.google.android.gms.cast.internal;

import androidx.annotation.Nullable;

public class o00000O {
    private final String OooO0O0;
    protected final OooO0O0_2 OooO00o_4;
    @Nullable
    private o00O0O OooO0OO;

    protected o00000O(String namespace, String debugTag, @Nullable String extra) {
        OooO00o.OooO0o(namespace);
        this.OooO0O0 = namespace;
        this.OooO00o_4 = new OooO0O0_2("MediaControlChannel", null);
    }

    protected final long OooO00o() {
        if (this.OooO0OO == null) {
            this.OooO00o_4.OooO0OO("Attempt to generate requestId without a sink");
            return 0;
        }
        return this.OooO0OO.zza();
    }

    public final String OooO0O0() {
        return this.OooO0O0;
    }

    // Invoked when the sink is removed.
    public void OooO0OO() {
        throw null;
    }

    protected final void OooO0Oo(String jsonMessage, long requestId, @Nullable String appId) {
        if (this.OooO0OO == null) {
            this.OooO00o_4.OooO0OO("Attempt to send text message without a sink");
        } else {
            this.OooO0OO.OooO00o(this.OooO0O0, jsonMessage, requestId, null);
        }
    }

    /**
     * Only null runs the hook; swapping one sink for another does not.
     */
    public final void OooO0o0(@Nullable o00O0O castSink) {
        this.OooO0OO = castSink;
        if (this.OooO0OO == null) {
            OooO0OO();
        }
    }
}
