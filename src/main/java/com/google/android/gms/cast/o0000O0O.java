/*
 * Runnable that routes one text message: it looks up the Cast.OooO handler registered for the
 * message's namespace in the client's Oooo00O and calls it with the device from o0000OO0.OoooOoO,
 * or logs and drops the message when no handler is registered.
 */
package com.google.android.gms.cast;

/**
 * Dispatches the message to the proper handler.
 */
public final class o0000O0O implements Runnable
{
    public final o0000O OooOO0O;
    public final String OooOO0o;
    public final String OooOOO0;

    public o0000O0O(o0000O deviceListener, String namespace, String message)
    {
        this.OooOO0O = deviceListener;
        this.OooOO0o = namespace;
        this.OooOOO0 = message;
    }

    @Override
    public final void run()
    {
        Cast.OooO messageHandler;
        o0000O listener = this.OooOO0O;
        String namespace = this.OooOO0o;
        String message = this.OooOOO0;
        // The lock covers only the lookup; the handler is called after it is released.
        synchronized (listener.OooO00o.Oooo00O)
        {
            messageHandler = (Cast.OooO) listener.OooO00o.Oooo00O.get(namespace);
        }
        if (messageHandler != null)
        {
            messageHandler.OooO00o(o0000OO0.OoooOoO(listener.OooO00o), namespace, message);
        }
        else
        {
            o0000OO0.OoooOoo().OooO00o("Discarded message for unknown namespace '%s'", namespace);
        }
    }
}
