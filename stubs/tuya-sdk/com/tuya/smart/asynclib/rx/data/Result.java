// Part of the stand-in for the smart-home SDK's task library (not served): a pair of values a task
// gives, by convention whether it worked and what it made (or why it failed).
package com.tuya.smart.asynclib.rx.data;

public class Result<S, F> {
    public final S success;
    public final F failure;

    public Result(S success, F failure) {
        this.success = success;
        this.failure = failure;
    }
}
