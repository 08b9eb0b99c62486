/*
 * Handler that, on message 1, rechecks Google Play services availability through the OooO00o
 * instance. If OooO accepts the status, it posts a notification for it. OooO00o.OooOo00 schedules
 * the message.
 */
package com.google.android.gms.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.internal.base.OooOO0;

@SuppressLint({"HandlerLeak"})
final class OooOO0o extends OooOO0 {
    final OooO00o OooO0O0;
    private final Context OooO00o;

    public OooOO0o(OooO00o apiAvailability, Context context) {
        // Uses the calling thread's looper if it has one, otherwise the main looper, so a thread
        // without a looper can still schedule the recheck.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.OooO0O0 = apiAvailability;
        // Keeps the application context, so a delayed message does not hold on to an activity.
        this.OooO00o = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        // Any message other than 1 is ignored.
        if (what != 1) {
            new StringBuilder(50).append("Don't know how to handle this message: ").append(what).toString();
            return;
        }
        int status = this.OooO0O0.OooO0o(this.OooO00o);
        if (this.OooO0O0.OooO(status)) {
            this.OooO0O0.OooOOO(this.OooO00o, status);
        }
    }
}
