package com.telneria.playersdk.core.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every PlayerCore engine that is alive so the host can stop them all at once.
 */
public class PlayerEngine {
    private static final List<com.telneria.playersdk.player.PlayerEngine> engines = new ArrayList<>();

    public static synchronized void register(com.telneria.playersdk.player.PlayerEngine engine) {
        if (!engines.contains(engine)) {
            engines.add(engine);
        }
    }

    /**
     * Stops every registered engine and forgets them.
     */
    public static synchronized void release() {
        for (com.telneria.playersdk.player.PlayerEngine engine : engines) {
            engine.stop();
        }
        engines.clear();
    }
}
