/*
 * Runnable that delivers a received text message on the handler thread: it looks up the handler
 * registered for the namespace in the client's map under that map's lock, then calls it outside
 * the lock with the device, namespace and message; messages for unregistered namespaces are
 * reported and dropped.
 */
package com.google.android.gms.cast.internal;

final class o0000oo implements Runnable {
    final o0000O0O OooOO0O;
    final String OooOO0o;
    final String OooOOO0;

    o0000oo(o0000O0 binderStub, o0000O0O castDeviceControllerClient, String namespace, String message) {
        this.OooOO0O = castDeviceControllerClient;
        this.OooOO0o = namespace;
        this.OooOOO0 = message;
    }

    @Override
    public final void run() {
        com.google.android.gms.cast.OooO00o.OooO messageHandler;
        synchronized (o0000O0O.Ooooooo(this.OooOO0O)) {
            messageHandler = (com.google.android.gms.cast.OooO00o.OooO) o0000O0O.Ooooooo(this.OooOO0O).get(this.OooOO0o);
        }
        if (messageHandler != null) {
            messageHandler.OooO00o(o0000O0O.o0O0O00(this.OooOO0O), this.OooOO0o, this.OooOOO0);
        } else {
            o0000O0O.o000OOo().OooO00o("Discarded message for unknown namespace '%s'", this.OooOO0o);
        }
    }
}
