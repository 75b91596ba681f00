/*
 * Base for the OTA models: keeps the device id, the control model that receives status changes and
 * a Wi-Fi upgrade use case. The use case is fetched from the shared OtaUseCaseManager during
 * construction. Subclasses supply startOTA and checkOTAInfo, and can override initListener to
 * subscribe to use case events. onDestroy releases the use case.
 */
package com.tuya.smart.panel.newota.model;

import android.content.Context;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.panel.newota.view.IOTAView;
import com.tuya.smart.panel.newota.view.IUpdateInfoParse;
import com.tuya.smart.panel.ota.OtaUseCaseManager;
import com.tuya.smart.panel.ota.api.IWifiOtaUseCase;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

public abstract class OTABaseModel extends BaseModel {

    protected String mDevId;
    /**
     * Only the four-argument constructor sets this; the other constructors leave it null.
     */
    protected IOTAView.IOTAControlModel mModel;
    /**
     * May be null, so every call through it is guarded.
     */
    protected IWifiOtaUseCase mOtaUseCase;

    public abstract void startOTA();

    public abstract void checkOTAInfo(IUpdateInfoParse iUpdateInfoParse);

    /**
     * Each constructor runs this, so the use case is set before any subclass constructor body
     * runs.
     */
    public void init(String devId) {
        mOtaUseCase = OtaUseCaseManager.getInstance().getWifiOtaUseCase(devId);
    }

    public DeviceBean getDeviceBean(String devId) {
        ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        // Returns null instead of failing when no device plugin is registered.
        if (iTuyaDevicePlugin == null) {
            return null;
        }
        return iTuyaDevicePlugin.getDevListCacheManager().getDev(devId);
    }

    /**
     * Empty hook. The constructors do not call it, so listeners attach only when a caller invokes
     * it.
     */
    public void initListener() {
    }

    @Override
    public void onDestroy() {
        if (mOtaUseCase != null) {
            mOtaUseCase.onDestroy();
        }
    }

    public OTABaseModel(Context context, SafeHandler safeHandler, String devId, IOTAView.IOTAControlModel model) {
        super(context, safeHandler);
        mDevId = devId;
        mModel = model;
        init(devId);
    }

    public OTABaseModel(Context context, SafeHandler safeHandler, String devId) {
        super(context, safeHandler);
        mDevId = devId;
        init(devId);
    }

    public OTABaseModel(Context context, String devId) {
        super(context);
        mDevId = devId;
        init(devId);
    }

    public void queryWifiSignal(final ITuyaDataCallback<Boolean> callback) {
        // Without a use case, callback is never invoked.
        if (mOtaUseCase != null) {
            mOtaUseCase.checkWifiSignal(new ITuyaDataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    if (callback != null) {
                        callback.onError(errorCode, errorMessage);
                    }
                }
            });
        }
    }

}
