/*
 * Tracks buffering events on a live stream and reports them to LivePlayController through Handler
 * messages. Message 1 fires when one buffering spell lasts past the configured timeout, and
 * message 2 fires when too many spells start within the configured interval. The limits are read
 * from BufferConfig only once, at construction. The caller must call cancelTimeout or resetBuffer
 * when buffering ends, or the pending timeout still fires.
 */
package com.telneria.playersdk.api;

import android.os.Handler;
import android.os.Message;

import com.telneria.playersdk.utils.Logger;

class BufferTimeoutHandler extends Handler {
    private int bufferState;
    private int maxBufferCount = 0;
    private int bufferCount = 0;

    private long minBufferInterval = 0;
    private long bufferStartTime = 0;
    private long bufferTimeout;

    private LivePlayController listener;

    public BufferTimeoutHandler(LivePlayController listener) {
        this.listener = listener;

        this.bufferTimeout = BufferConfig.getInstance().getBufferMaxTimeout();
        this.maxBufferCount = BufferConfig.getInstance().getBufferTimes();
        this.minBufferInterval = BufferConfig.getInstance().getBufferTimeoutPeriod();
    }

    public void onBuffering() {
        this.bufferCount++;

        if (bufferCount == 1) {
            bufferStartTime = System.currentTimeMillis();
        }

        // Removing before re-posting leaves one pending timeout, measured from the latest
        // buffering event.
        cancelTimeout();

        sendEmptyMessageDelayed(1, bufferTimeout);

        // too many buffering events within the interval are reported at once
        long pastTime = System.currentTimeMillis() - bufferStartTime;
        // Example with maxBufferCount 3 and an interval of 10000 ms: a fourth event 6 s after the
        // first posts message 2 at once, and each further event inside the window posts it again.
        // At 12 s the count drops to 0, so the next event starts a new window.
        if (bufferCount > maxBufferCount && bufferState != 1) {
            if (pastTime < minBufferInterval)
                sendEmptyMessage(2);
            else {
                bufferCount = 0;
            }
        }
    }

    public void cancelTimeout() {
        this.removeMessages(1);
    }

    public void resetBuffer() {
        this.bufferCount = 0;
        cancelTimeout();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            Logger.warning("LivePlayController:", "Buffer timeout");

            listener.notifyError(-20000, 500);
        } else if (msg.what == 2) {
            listener.notifyError(-20000, 900);
        }
    }
}
