/*
 * Process-wide single LiveData holding the latest activation event bean, created lazily by get()
 * on the main thread. updateValue posts from any thread, and posts made before the main thread
 * runs collapse to the last one. Empty onActive and onInactive mean observers start no work.
 */
package com.tuya.smart.activator.ui.kit.data.model;

import android.content.Context;

import androidx.annotation.MainThread;
import androidx.lifecycle.LiveData;

import com.tuya.smart.sdk.TuyaSdk;

public class EzDeviceBeanLiveData extends LiveData<ActivatorDeviceLiveDataBean> {
    private static EzDeviceBeanLiveData sInstance;

    private EzDeviceBeanLiveData(Context context) {}

    @MainThread
    public static EzDeviceBeanLiveData get() {
        if (sInstance == null) {
            sInstance = new EzDeviceBeanLiveData(TuyaSdk.getApplication());
        }
        return sInstance;
    }

    @Override
    protected void onActive() {

    }

    @Override
    protected void onInactive() {

    }

    public void updateValue(ActivatorDeviceLiveDataBean infoBean) {
        postValue(infoBean);
    }
}
