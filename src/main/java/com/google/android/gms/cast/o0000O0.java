/*
 * Runnable posted for one int code: it sets the client's state to 3 through Oooo0oo, then calls
 * OooO0OO with the code on every callback in the list that o0000OO0.Ooooo0o returns.
 */
package com.google.android.gms.cast;

import java.util.List;

/**
 * Sets the connection state and notifies the registered callbacks.
 */
public final class o0000O0 implements Runnable
{
    public final o0000O OooOO0O;
    public final int OooOO0o;

    public o0000O0(o0000O deviceListener, int code)
    {
        this.OooOO0O = deviceListener;
        this.OooOO0o = code;
    }

    @Override
    public final void run()
    {
        o0000O listener = this.OooOO0O;
        int status = this.OooOO0o;
        o0000OO0.Oooo0oo(listener.OooO00o, 3);
        // Holding the list's lock keeps code synchronized on the same list from changing it
        // mid-loop.
        synchronized (o0000OO0.Ooooo0o(listener.OooO00o))
        {
            for (o00O0O0O callback : (List<o00O0O0O>) o0000OO0.Ooooo0o(listener.OooO00o))
            {
                callback.OooO0OO(status);
            }
        }
    }
}
