/*
 * Adapts a LiveData Observer so one listener can watch several channels. Each observer keeps its
 * channel key and forwards every value together with that key and itself, so the listener can tell
 * sources apart and act on the exact observer that fired.
 */
package com.tuya.smart.ipc.panel.api.basemvp.livedata;

import androidx.lifecycle.Observer;

/**
 * Observes one bus channel and hands each value to the listener with the channel's key.
 */
public class LiveDataObserver implements Observer<Object> {
    private final String key;
    private final ObserverListener listener;

    public LiveDataObserver(String key, ObserverListener listener) {
        this.key = key;
        this.listener = listener;
    }

    public String getKey() {
        return key;
    }

    @Override
    public void onChanged(Object value) {
        // A null listener is tolerated, and values are then dropped.
        if (listener != null) {
            listener.onObserverChanged(key, value, this);
        }
    }
}
