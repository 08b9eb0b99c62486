/*
 * Holds one executor for the whole process, so tasks from every caller compete for the same
 * threads and queue.
 */
package com.telneria.playersdk.utils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Shared thread pool.
 */
public class ThreadPools {

    /**
     * There are 5 core threads. Extra threads, up to 30, start only once 1000 tasks are queued and
     * exit after 5 idle seconds. Any task beyond that gets RejectedExecutionException.
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 30, 5, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(1000));

    public static ExecutorService getExecutor() {
        return executor;
    }

}
