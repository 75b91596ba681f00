// Part of the stand-in for the smart-home SDK's task library (not served): gets a task's value,
// whatever its type.
package com.tuya.smart.asynclib.rx.observers;

import com.tuya.smart.asynclib.rx.Observer;

public abstract class Finish extends Observer<Object> {
    @Override
    public void push(Object data) {
        finish(data);
    }

    public abstract void finish(Object o);
}
