// Part of the stand-in for the smart-home SDK's task scheduler (not served): a pool for blocking
// work, one for computing, and the main thread.
package com.tuya.smart.asynclib.schedulers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ThreadEnv {

    public interface Scheduler {
        void execute(Runnable task);

        void executeDelay(Runnable task, long delayMillis);
    }

    private static final ScheduledExecutorService IO = Executors.newScheduledThreadPool(4);
    private static final ExecutorService COMPUTATION =
            Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final Scheduler IO_SCHEDULER = new Scheduler() {
        @Override
        public void execute(Runnable task) {
            IO.execute(task);
        }

        @Override
        public void executeDelay(Runnable task, long delayMillis) {
            IO.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
        }
    };

    private static final Scheduler COMPUTATION_SCHEDULER = new Scheduler() {
        @Override
        public void execute(Runnable task) {
            COMPUTATION.execute(task);
        }

        @Override
        public void executeDelay(Runnable task, long delayMillis) {
            IO.schedule(() -> COMPUTATION.execute(task), delayMillis, TimeUnit.MILLISECONDS);
        }
    };

    private static final Scheduler UI_SCHEDULER = new Scheduler() {
        @Override
        public void execute(Runnable task) {
            MAIN.post(task);
        }

        @Override
        public void executeDelay(Runnable task, long delayMillis) {
            MAIN.postDelayed(task, delayMillis);
        }
    };

    public static Scheduler io() {
        return IO_SCHEDULER;
    }

    public static Scheduler computation() {
        return COMPUTATION_SCHEDULER;
    }

    public static Scheduler ui() {
        return UI_SCHEDULER;
    }
}
