/*
 * Runs the supervisor's delayed holder messages on the handler's thread, each under the lock on
 * the map from o00O00O.OooOO0O, with the message object used as the map key.
 */
package com.google.android.gms.common.internal;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;

final class o00O00 implements Handler.Callback {
    final o00O00O OooOO0O;

    o00O00(o00O00O clientSupervisorImpl, o00O000o holderMarker) {
        this.OooOO0O = clientSupervisorImpl;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        int i = message.what;
        // 0: drop an idle connection holder, 1: bind timed out
        if (i == 0) {
            synchronized (o00O00O.OooOO0O(this.OooOO0O)) {
                o00oOoo connectionKey = (o00oOoo) message.obj;
                o00O000 serviceConnectionHolder = (o00O000) o00O00O.OooOO0O(this.OooOO0O).get(connectionKey);
                // A holder is removed only when OooO() reports no registered callers, and it is
                // unbound first only if its bound flag is set.
                if (serviceConnectionHolder != null && serviceConnectionHolder.OooO()) {
                    if (serviceConnectionHolder.OooOO0()) {
                        serviceConnectionHolder.OooO0oO("GmsClientSupervisor");
                    }
                    o00O00O.OooOO0O(this.OooOO0O).remove(connectionKey);
                }
            }
            return true;
        } else if (i != 1) {
            return false;
        } else {
            synchronized (o00O00O.OooOO0O(this.OooOO0O)) {
                o00oOoo connectionKey2 = (o00oOoo) message.obj;
                o00O000 serviceConnectionHolder2 = (o00O000) o00O00O.OooOO0O(this.OooOO0O).get(connectionKey2);
                // State 3 is set when binding starts, so a holder already connected (1) or idle
                // (2) is left alone.
                if (serviceConnectionHolder2 != null && serviceConnectionHolder2.OooO00o() == 3) {
                    String valueOf = String.valueOf(connectionKey2);
                    StringBuilder sb = new StringBuilder(valueOf.length() + 47);
                    sb.append("Timeout waiting for ServiceConnection callback ");
                    sb.append(valueOf);
                    new Exception();
                    ComponentName componentName = serviceConnectionHolder2.OooO0O0();
                    // The reported name falls back from the holder's last recorded name, to the
                    // key's OooO0O0(), to the key's package with class name "unknown".
                    if (componentName == null) {
                        componentName = connectionKey2.OooO0O0();
                    }
                    if (componentName == null) {
                        String packageName = connectionKey2.OooO0Oo();
                        o000oOoO.OooO(packageName);
                        componentName = new ComponentName(packageName, "unknown");
                    }
                    // Clears the holder's binder, notifies every registered caller and sets state
                    // 2.
                    serviceConnectionHolder2.onServiceDisconnected(componentName);
                }
            }
            return true;
        }
    }
}
