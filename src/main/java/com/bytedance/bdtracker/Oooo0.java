/*
 * Implements the OooOO0O.OooO callback. When invoked with a tracker, it posts a task to the shared
 * oo0ooO.OooO00o executor. That task reads the tracker's config and calls tracker.Oooo000() only
 * if no config flag blocks it.
 */
package com.bytedance.bdtracker;

public final class Oooo0 implements OooOO0O.OooO {

    @Override
    public void OooO00o(final oo000o tracker) {
        // Runs on the executor; skipped when sending on entering background is disabled.
        oo0ooO.OooO00o.execute(new Runnable() {
            @Override
            public void run() {
                o000OO00 config;
                oo000o current = tracker;
                // When OooOoo() is true the config is treated as absent, so nothing is sent.
                if (current.OooOoo()) {
                    config = null;
                } else {
                    config = current.OooOOoo.OooOOO_2;
                }
                if (config != null) {
                    boolean skipSend = false;
                    // Either the OooOOo0 field or the "enter_background_not_send" entry in OooO0o
                    // blocks the call. getBoolean defaults the entry to false when it is missing.
                    if (config.OooOOo0 || config.OooO0o.getBoolean("enter_background_not_send", false)) {
                        skipSend = true;
                    }
                    if (!skipSend) {
                        tracker.Oooo000();
                    }
                }
            }
        });
    }
}
