/*
 * Shared base for the camera setting models. It reports no connection and no initialised camera,
 * and it ignores data point updates unless a subclass overrides onDeviceDpUpdate.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.model.BaseMqttModel;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;

/**
 * Base of the camera setting models: the camera's device manager (mMQTTCamera), which reports
 * data point changes to onDeviceDpUpdate.
 */
public abstract class BasePanelMoreModel extends BaseMqttModel implements ITuyaMqttCameraDeviceManager.OnDeviceDpUpdateListener {

    public BasePanelMoreModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    @Override
    public boolean isConnect() {
        // Always false here; subclasses that need a live connection have to override it.
        return false;
    }

    @Override
    public boolean isInitCamera() {
        return false;
    }

    @Override
    public void onDeviceDpUpdate(String dpCode) {
    }
}
