// Part of the stand-in for the smart-home SDK's task library (not served): gets a task's value.
package com.tuya.smart.asynclib.rx;

public abstract class Observer<T> {
    public abstract void push(T data);
}
