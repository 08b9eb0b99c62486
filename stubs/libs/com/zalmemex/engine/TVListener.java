// Stand-in for the TVBus core's listener, written for this app from its caller (TvEngine).
package com.zalmemex.engine;

/** Events of the core, each with a JSON text. */
public interface TVListener {
    void onInited(String info);

    void onStart(String info);

    void onPrepared(String info);

    void onInfo(String info);

    void onStop(String info);

    void onQuit(String info);
}
