/*
 * Runnable posted by o0000O when a zzab status update arrives; when run, it passes that update to
 * o0000OO0.OooOoo0 with the listener's client, on whatever thread runs it.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzab;

/**
 * Hands a device status update to the client.
 */
public final class o0000O00 implements Runnable
{
    public final o0000O OooOO0O;
    public final zzab OooOO0o;

    public o0000O00(o0000O deviceListener, zzab statusUpdate)
    {
        this.OooOO0O = deviceListener;
        this.OooOO0o = statusUpdate;
    }

    @Override
    public final void run()
    {
        o0000O listener = this.OooOO0O;
        zzab statusUpdate = this.OooOO0o;
        o0000OO0.OooOoo0(listener.OooO00o, statusUpdate);
    }
}
