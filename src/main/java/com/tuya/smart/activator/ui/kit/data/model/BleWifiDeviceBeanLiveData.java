/*
 * Process-wide single LiveData holding the latest scanned device, created lazily on the first
 * get() call. The constructor ignores the context it is given. onActive and onInactive are empty,
 * so gaining or losing observers starts or stops no work.
 */
package com.tuya.smart.activator.ui.kit.data.model;

import android.content.Context;

import androidx.annotation.MainThread;
import androidx.lifecycle.LiveData;

import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;
import com.tuya.smart.sdk.TuyaSdk;

public class BleWifiDeviceBeanLiveData extends LiveData<TyActivatorScanDeviceBean> {

    private static BleWifiDeviceBeanLiveData sInstance;
    /**
     * onChanged uses setValue, so whatever calls this listener must be on the main thread, unlike
     * updateValue.
     */
    private DataChangeListener listener = new DataChangeListener() {
        @Override
        public void onChanged(TyActivatorScanDeviceBean TyActivatorScanDeviceBean) {
            setValue(TyActivatorScanDeviceBean);
        }
    };

    private BleWifiDeviceBeanLiveData(Context context) {
    }

    /**
     * The null check has no locking, so calling get() only on the main thread is what keeps
     * sInstance single.
     */
    @MainThread
    public static BleWifiDeviceBeanLiveData get() {
        if (sInstance == null) {
            sInstance = new BleWifiDeviceBeanLiveData(TuyaSdk.getApplication().getApplicationContext());
        }
        return sInstance;
    }


    @Override
    protected void onActive() {
    }

    @Override
    protected void onInactive() {
    }


    /**
     * postValue hands the value to the main thread; several posts before it runs collapse, and
     * observers see only the last one.
     */
    public void updateValue(TyActivatorScanDeviceBean TyActivatorScanDeviceBean) {
        postValue(TyActivatorScanDeviceBean);
    }
}
