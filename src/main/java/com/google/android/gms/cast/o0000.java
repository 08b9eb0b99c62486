/*
 * A Runnable that carries a device listener and an int code and, when run, passes the code to
 * OooO0O0 on the object that o0000OO0.OoooOo0 returns for the listener's client.
 */
package com.google.android.gms.cast;

/**
 * Passes a code to the client's listener.
 */
public final class o0000 implements Runnable
{
    public final o0000O OooOO0O;
    public final int OooOO0o;

    public o0000(o0000O deviceListener, int code)
    {
        this.OooOO0O = deviceListener;
        this.OooOO0o = code;
    }

    @Override
    public final void run()
    {
        o0000O listener = this.OooOO0O;
        int code = this.OooOO0o;
        o0000OO0.OoooOo0(listener.OooO00o).OooO0O0(code);
    }
}
