/*
 * Gives each part of a compose request a latch, set through the package-private setter. resultOk
 * counts it down once per answer and does nothing when no latch was set.
 */
package com.tuya.sdk.home.model.compose;

import java.util.concurrent.CountDownLatch;

/**
 * One part of loading a home: it counts down the compose request's latch once it has answered.
 */
public abstract class BasePartRequest {

    private CountDownLatch mCountdownLatch;

    void setCountdownLatch(CountDownLatch latch) {
        mCountdownLatch = latch;
    }

    /** this part has answered (with a result or a failure) */
    protected void resultOk() {
        if (mCountdownLatch != null) {
            mCountdownLatch.countDown();
        }
    }
}
