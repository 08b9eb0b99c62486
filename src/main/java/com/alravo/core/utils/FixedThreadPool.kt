/*
 * Runs tasks on one shared fixed-size executor. Its threads come from a factory that numbers them
 * and makes them non-daemon with normal priority.
 */
package com.alravo.core.utils

import logging.util.log.Logger
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

internal class FixedThreadPool {

    companion object : SingletonHolder<FixedThreadPool>() {
        override val creator: () -> FixedThreadPool = { FixedThreadPool() }
    }

    private val executor: ExecutorService

    init {
        // The pool has twice the processor count minus one threads, with a floor of five. For
        // example, 4 processors give 7 threads, and 2 processors give 3, which is raised to 5.
        var corePoolSize = Runtime.getRuntime().availableProcessors() * 2 - 1
        if (corePoolSize < 5) {
            corePoolSize = 5
        }
        Logger.d("Create FixedThreadPool with corePoolSize $corePoolSize")
        executor = Executors.newFixedThreadPool(corePoolSize, NameableThreadFactory("P2P-threadpool"))
    }

    fun execute(runnable: Runnable) {
        // An exception thrown when submitting a task is printed and not rethrown to the caller.
        try {
            executor.execute(runnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private class NameableThreadFactory(name: String) : ThreadFactory {
        private val threadNumber = AtomicInteger(1)
        private val threadGroup: ThreadGroup
        private val namePrefix: String

        init {
            val s = System.getSecurityManager()
            // Uses the security manager's thread group if one is installed, and otherwise the
            // group of the thread that creates the factory.
            threadGroup = if (s != null) s.threadGroup else Thread.currentThread().threadGroup
            namePrefix = "$name-thread-"
        }

        override fun newThread(r: Runnable): Thread {
            // Threads are named P2P-threadpool-thread-1, -2 and so on, and a stack size of 0
            // leaves the size to the JVM.
            val t = Thread(threadGroup, r, namePrefix + threadNumber.getAndIncrement(), 0)
            if (t.isDaemon) t.isDaemon = false
            if (t.priority != Thread.NORM_PRIORITY) t.priority = Thread.NORM_PRIORITY
            return t
        }
    }
}
