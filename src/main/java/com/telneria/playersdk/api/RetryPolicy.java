/*
 * Lets LivePlayController reload up to three times within 60 s of the first retry, then reports an
 * error on each further retry until that window ends.
 */
package com.telneria.playersdk.api;

class RetryPolicy {
    private int maxRetries = 3;
    private long windowMs = 60 * 1000;
    private long windowStart = 0;
    private LivePlayController listener;
    private int retryCount = 0;

    public RetryPolicy(LivePlayController listener) {
        this.listener = listener;
    }

    public void onRetry() {
        long now = System.currentTimeMillis();
        // Example: retries at 0, 10 and 20 s reload, a retry at 30 s notifies, and one at 61 s
        // resets the count and reloads.
        if (now - windowStart > windowMs)
            retryCount = 0;

        retryCount++;
        if (retryCount == 1)
            windowStart = System.currentTimeMillis();

        if (retryCount <= maxRetries)
            this.listener.reload();
        else {
            this.listener.notifyError(-20000, 600);
        }
    }

    public void reset() {
        retryCount = 0;
        windowStart = 0;
    }
}
