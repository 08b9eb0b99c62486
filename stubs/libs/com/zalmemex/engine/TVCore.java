// Stand-in for the TVBus core (a native P2P streaming engine), written for this app from its caller (TvEngine): no engine here, so no stream ever plays.
package com.zalmemex.engine;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Consumer;

/**
 * Keeps the settings and runs an event loop like the engine's: run() blocks until quit(). The P2P
 * engine itself is absent, so a started channel never reaches onPrepared: the core reports the
 * start and then stops with an error, as the engine does for a channel it cannot reach.
 */
public final class TVCore {
    /** Error code given in onStop: the channel could not be reached. */
    public static final int ERROR_UNREACHABLE = -1;

    private static TVCore instance;

    private final BlockingQueue<Runnable> events = new LinkedBlockingQueue<>();
    private volatile TVListener listener;
    private int playPort;
    private int servPort;
    private int runningMode;
    private boolean quitting;

    private TVCore() {
    }

    public static synchronized TVCore getInstance() {
        if (instance == null) {
            instance = new TVCore();
        }
        return instance;
    }

    public void setPlayPort(int port) {
        playPort = port;
    }

    public void setServPort(int port) {
        servPort = port;
    }

    public void setRunningMode(int mode) {
        runningMode = mode;
    }

    public void setTVListener(TVListener listener) {
        this.listener = listener;
    }

    /** 0 on success; the core is then ready for run(). */
    public int init(Context context) {
        quitting = false;
        post(l -> l.onInited(json("errno", 0, "play_port", playPort, "serv_port", servPort, "mode", runningMode)));
        return 0;
    }

    /** The event loop; returns after quit(). */
    public void run() {
        while (true) {
            try {
                Runnable event = events.take();
                event.run();
                synchronized (this) {
                    if (quitting && events.isEmpty()) {
                        return;
                    }
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public void start(String channel) {
        post(l -> l.onStart(json("channel", channel)));
        post(l -> l.onStop(json("errno", ERROR_UNREACHABLE, "channel", channel, "msg", "channel unreachable")));
    }

    public void stop() {
        post(l -> l.onStop(json("errno", 0)));
    }

    public void quit() {
        synchronized (this) {
            quitting = true;
        }
        post(l -> l.onQuit(json("errno", 0)));
    }

    private void post(Consumer<TVListener> event) {
        events.add(() -> {
            TVListener l = listener;
            if (l != null) {
                event.accept(l);
            }
        });
    }

    private static String json(Object... keyValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                json.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
