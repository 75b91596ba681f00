/*
 * Callback for LiveDataObserver; the empty default lets implementers ignore values they don't
 * need.
 */
package com.tuya.smart.ipc.panel.api.basemvp.livedata;

/**
 * Told of a new value on a bus channel it observes (key: the channel).
 */
public interface ObserverListener {
    default void onObserverChanged(String key, Object value, LiveDataObserver observer) {
    }
}
