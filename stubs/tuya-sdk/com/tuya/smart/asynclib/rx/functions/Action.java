// Part of the stand-in for the smart-home SDK's task library (not served): a task that hands its
// value on later, through the promise.
package com.tuya.smart.asynclib.rx.functions;

import com.tuya.smart.asynclib.rx.Attaches;

public abstract class Action<T> {
    public abstract void act(Attaches.Promise<T> promise);
}
