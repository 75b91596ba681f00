/*
 * Base for camera settings that each map to data points on the device manager passed in, which may
 * be null. Subclasses supply the id, name resource and support check. This class turns the name
 * resource into display text and gives empty defaults for the publish callbacks.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback;

/**
 * A camera setting backed by one of the camera's data points, read and set through the device
 * manager (which may be missing: the setting is then unsupported).
 */
public abstract class DpFunc implements ICameraFunc, IPublishDpsCallback {

    /**
     * May hold null: the Kotlin subclasses pass a nullable manager, so every use there goes
     * through a safe call.
     */
    protected final ITuyaMqttCameraDeviceManager mISyteNoCamera;

    public DpFunc(ITuyaMqttCameraDeviceManager camera) {
        this.mISyteNoCamera = camera;
    }

    /** the setting's name as shown */
    public String getDescribe(Context context) {
        // Returns an empty string when there is no name resource (0) or no context, so getString
        // is never called with id 0.
        return getNameResId() == 0 || context == null ? "" : context.getString(getNameResId());
    }

    /**
     * Empty default; the switch subclasses pass their own callback to publishDP rather than
     * relying on this one.
     */
    @Override
    public void onPublishDpsSuccess() {
    }

    @Override
    public void onPublishDpsFail(String errorCode, String errorMsg) {
    }
}
