/*
 * Two LiveData channels for one request: the repository fills them and a screen observes them, as
 * MessageFragment does with data.
 */
package com.tuya.smart.message.base.bean.result;

import androidx.lifecycle.MutableLiveData;

/**
 * A request's outcome as the screens observe it: its state and its data.
 */
public class Result<T> {
    public final MutableLiveData<NetworkState> networkState = new MutableLiveData<>();
    public final MutableLiveData<T> data = new MutableLiveData<>();
}
