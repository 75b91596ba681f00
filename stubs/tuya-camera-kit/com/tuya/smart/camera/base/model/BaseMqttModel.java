// Stand-in for the camera kit's model base (not served): a camera's device manager (mMQTTCamera,
// which answers this model), its device bean, and the camera events on the SDK's event bus.
package com.tuya.smart.camera.base.model;

import android.content.Context;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

public abstract class BaseMqttModel extends BaseModel {

    protected final String devId;
    protected DeviceBean mDeviceBean;
    protected ITuyaMqttCameraDeviceManager mMQTTCamera;

    public BaseMqttModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        this.devId = devId;
        mDeviceBean = devId == null ? null : TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        mMQTTCamera = new MqttIPCCameraDeviceManager(devId, this);
        mMQTTCamera.registorTuyaDeviceListener();
        TuyaSmartSdk.getEventBus().register(this);
    }

    public String getDevId() {
        return devId;
    }

    public boolean inOnline() {
        DeviceBean bean = devId == null ? null : TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        return bean != null && Boolean.TRUE.equals(bean.getIsOnline());
    }

    public abstract boolean isConnect();

    public abstract boolean isInitCamera();

    /** camera events (answers for this model and news of its camera) */
    public void onEventMainThread(CameraNotifyModel model) {
    }

    @Override
    public void onDestroy() {
        TuyaSmartSdk.getEventBus().unregister(this);
        if (mMQTTCamera != null) {
            mMQTTCamera.unRegistorTuyaDeviceListener();
        }
    }
}
