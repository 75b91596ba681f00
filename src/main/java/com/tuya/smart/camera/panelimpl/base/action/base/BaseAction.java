/*
 * Pairs an action's name with the adapter that carries it out; both getters must return non-null.
 */
package com.tuya.smart.camera.panelimpl.base.action.base;

import androidx.annotation.NonNull;

/**
 * One step a camera panel can take (a dialog, a progress), by name; its adapter does the work.
 */
public abstract class BaseAction<T> {

    @NonNull
    public abstract BaseActionAdapter<T> getActionAdapter();

    @NonNull
    public abstract String getActionName();
}
