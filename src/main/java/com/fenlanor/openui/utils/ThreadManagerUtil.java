/*
 * Queues tasks on a fixed pool of three threads shared by the whole app. Tasks beyond three wait
 * in the pool's unbounded queue.
 */
package com.fenlanor.openui.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread on a small shared pool.
 */
public class ThreadManagerUtil {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }
}
