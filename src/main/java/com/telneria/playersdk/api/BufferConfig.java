package com.telneria.playersdk.api;

/**
 * Stall limits used by BufferTimeoutHandler.
 */
class BufferConfig {
    private static final BufferConfig instance = new BufferConfig();

    static BufferConfig getInstance() {
        return instance;
    }

    /**
     * One stall longer than this (ms) is reported as error 500.
     */
    long getBufferMaxTimeout() {
        return 15000;
    }

    /**
     * More stalls than this within getBufferTimeoutPeriod() are reported as error 900.
     */
    int getBufferTimes() {
        return 3;
    }

    long getBufferTimeoutPeriod() {
        return 60000;
    }
}
