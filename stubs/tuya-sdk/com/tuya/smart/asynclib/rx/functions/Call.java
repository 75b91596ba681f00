// Part of the stand-in for the smart-home SDK's task library (not served): a task that returns its
// value.
package com.tuya.smart.asynclib.rx.functions;

public abstract class Call<T> {
    public abstract T call();
}
