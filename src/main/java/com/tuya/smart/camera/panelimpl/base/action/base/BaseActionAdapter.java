/*
 * A subclass runs one action's steps, each returning the action's result type T. setAction links
 * the adapter back to the action it serves, which subclasses reach through the protected field.
 */
package com.tuya.smart.camera.panelimpl.base.action.base;

/**
 * Does an action's work: starts it with its values (call), changes it (update), stops it (cancel),
 * and lets go of it (release).
 */
public abstract class BaseActionAdapter<T> {

    protected BaseAction<T> action;

    public void setAction(BaseAction<T> action) {
        this.action = action;
    }

    public abstract T call(Object... values);

    public abstract T update(Object... values);

    public abstract T cancel(Object... values);

    public abstract boolean isWorking();

    public abstract void release();
}
