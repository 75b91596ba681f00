// Stand-in for the smart-home SDK's clean-architecture helper (not served): the one handler that
// runs use cases through a scheduler.
package com.tuya.smart.arch.clean;

public class UseCaseHandler {

    private static UseCaseHandler instance;
    private final UseCaseThreadPoolScheduler scheduler;

    private UseCaseHandler(UseCaseThreadPoolScheduler scheduler) {
        this.scheduler = scheduler;
    }

    /** the one handler, made with the first scheduler given */
    public static synchronized UseCaseHandler get(UseCaseThreadPoolScheduler scheduler) {
        if (instance == null) {
            instance = new UseCaseHandler(scheduler);
        }
        return instance;
    }
}
