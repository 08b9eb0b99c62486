/*
 * Receives the exception from a failed send and reports it, with the request id captured at
 * construction, back through the sender's client.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.common.api.ApiException;

public final class o00oO0o implements com.google.android.gms.tasks.OooO0O0_2 {
    public final o0ooOOo OooO00o;
    public final long OooO0O0;

    public o00oO0o(o0ooOOo sender, long requestId) {
        OooO00o = sender;
        OooO0O0 = requestId;
    }

    @Override
    public final void OooO00o(Exception e) {
        o0ooOOo sender = OooO00o;
        long requestId = OooO0O0;
        // Status code 13 is used when the failure carries no API status.
        int statusCode = e instanceof ApiException ? ((ApiException) e).getStatusCode() : 13;
        OooO.o000oOoO(sender.OooO0OO).OooOo00(requestId, statusCode);
    }
}
