// Stand-in for the smart-home SDK's task executor (not served): background threads, and one
// thread for work that must run in order.
package com.tuya.smart.android.common.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TuyaExecutor {

    private static final TuyaExecutor INSTANCE = new TuyaExecutor();

    public static TuyaExecutor getInstance() {
        return INSTANCE;
    }

    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final ExecutorService single = Executors.newSingleThreadExecutor();

    public void execute(Runnable task) {
        pool.execute(task);
    }

    /** tasks given here run one after another, in order */
    public void executeSingleThread(Runnable task) {
        single.execute(task);
    }
}
