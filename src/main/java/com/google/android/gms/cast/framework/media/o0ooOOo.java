/*
 * Sends namespaced messages for a client over a device handle and hands out request ids. OooO00o
 * requires a device set by OooO0O0 and routes send failures to o00oO0o. zza draws from one atomic
 * counter, so concurrent callers get distinct ids.
 */
package com.google.android.gms.cast.framework.media;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.o00O0OO0;

import java.util.concurrent.atomic.AtomicLong;

final class o0ooOOo implements com.google.android.gms.cast.internal.o00O0O {
    @Nullable
    private o00O0OO0 OooO00o_4;
    final OooO OooO0OO;
    private final AtomicLong OooO0O0;

    /**
     * Example: if OooO0oO() returns 0x12345, its low 16 bits are 9029, so the first id is
     * 90290000.
     */
    public o0ooOOo(OooO client) {
        OooO0OO = client;
        // Request ids start at a value derived from the low 16 bits, scaled by 10000.
        OooO0O0 = new AtomicLong((com.google.android.gms.cast.internal.OooO00o.OooO0oO() & 0xffffL) * 10000L);
    }

    @Override
    public final void OooO00o(String namespace, String message, long requestId, @Nullable String targetId) {
        o00O0OO0 device = OooO00o_4;
        if (device == null) {
            throw new IllegalStateException("Device is not connected");
        }
        device.OooO0Oo(namespace, message).OooO0OO(new o00oO0o(this, requestId));
    }

    public final void OooO0O0(@Nullable o00O0OO0 device) {
        OooO00o_4 = device;
    }

    @Override
    public final long zza() {
        return OooO0O0.getAndIncrement();
    }
}
