/*
 * Wraps the SDK device handle for one device id and forwards most ITuyaDevice calls to it
 * unchanged, so arguments, callbacks and listeners reach that handle directly. The handle is
 * created once in the constructor and kept for the wrapper's life, and onDestroy is simply passed
 * through to it. Two methods differ: updateIcon finds its target by reflection and reports any
 * failure through the callback instead of throwing, and isMqttConnect answers false without asking
 * the handle.
 */
package com.tuya.smart.sdk.optimus.lock.manager;

import com.tuya.smart.android.device.api.IGetDataPointStatCallback;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.device.enums.DataPointTypeEnum;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.IWarningMsgListener;
import com.tuya.smart.home.sdk.callback.ITuyaDeviceUpgradeStatusCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IDeviceListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.WifiSignalListener;
import com.tuya.smart.sdk.bean.IsSupportOffLineBean;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public class TuyaDeviceWrapper implements ITuyaDevice {
    /**
     * Receives every forwarded call; it is set once in the constructor and never replaced.
     */
    private final ITuyaDevice tuyaDevice;
    /**
     * Holds the id as given to the constructor; the delegate was built from this same id.
     */
    public final String mDevId;

    public TuyaDeviceWrapper(String devId) {
        this.mDevId = devId;
        tuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
    }

    @Override
    public void getDataPointStat(DataPointTypeEnum dataPointTypeEnum, long time, int count, String dpId, IGetDataPointStatCallback iGetDataPointStatCallback) {
        tuyaDevice.getDataPointStat(dataPointTypeEnum, time, count, dpId, iGetDataPointStatCallback);
    }

    @Override
    public void getDeviceProperty(IPropertyCallback<Map> iPropertyCallback) {
        tuyaDevice.getDeviceProperty(iPropertyCallback);
    }

    @Override
    public void getDp(String dpId, IResultCallback iResultCallback) {
        tuyaDevice.getDp(dpId, iResultCallback);
    }

    @Override
    public void getDpList(List<String> list, IResultCallback iResultCallback) {
        tuyaDevice.getDpList(list, iResultCallback);
    }

    @Override
    public void getInitiativeQueryDpsInfoWithDpsArray(List<Integer> list, IResultCallback iResultCallback) {
        tuyaDevice.getInitiativeQueryDpsInfoWithDpsArray(list, iResultCallback);
    }

    @Override
    public void getOfflineReminderStatus(String devId, ITuyaResultCallback<Boolean> iTuyaResultCallback) {
        tuyaDevice.getOfflineReminderStatus(devId, iTuyaResultCallback);
    }

    @Override
    public void getOfflineReminderSupportStatus(String devId, ITuyaResultCallback<IsSupportOffLineBean> iTuyaResultCallback) {
        tuyaDevice.getOfflineReminderSupportStatus(devId, iTuyaResultCallback);
    }

    @Override
    public void onDestroy() {
        // Only forwards; the delegate field stays set after this, and later calls still go to the
        // same instance.
        tuyaDevice.onDestroy();
    }

    @Override
    public void publishCommands(Map<String, Object> map, IResultCallback iResultCallback) {
        tuyaDevice.publishCommands(map, iResultCallback);
    }

    @Override
    public void publishDps(String dps, IResultCallback iResultCallback) {
        tuyaDevice.publishDps(dps, iResultCallback);
    }

    @Override
    public void queryData(String data, IResultCallback iResultCallback) {
        tuyaDevice.queryData(data, iResultCallback);
    }

    @Override
    public void registerDevListener(IDevListener iDevListener) {
        tuyaDevice.registerDevListener(iDevListener);
    }

    @Override
    public void registerDeviceListener(IDeviceListener iDeviceListener) {
        tuyaDevice.registerDeviceListener(iDeviceListener);
    }

    @Override
    public void registerUpgradeStatusListener(ITuyaDeviceUpgradeStatusCallback iTuyaDeviceUpgradeStatusCallback) {
        tuyaDevice.registerUpgradeStatusListener(iTuyaDeviceUpgradeStatusCallback);
    }

    @Override
    public void registerWarnMessageListener(IWarningMsgListener iWarningMsgListener) {
        tuyaDevice.registerWarnMessageListener(iWarningMsgListener);
    }

    @Override
    public void removeDevice(IResultCallback iResultCallback) {
        tuyaDevice.removeDevice(iResultCallback);
    }

    @Override
    public void renameDevice(String name, IResultCallback iResultCallback) {
        tuyaDevice.renameDevice(name, iResultCallback);
    }

    @Override
    public void requestWifiSignal(WifiSignalListener wifiSignalListener) {
        tuyaDevice.requestWifiSignal(wifiSignalListener);
    }

    @Override
    public void resetFactory(IResultCallback iResultCallback) {
        tuyaDevice.resetFactory(iResultCallback);
    }

    @Override
    public void saveDeviceProperty(String key, String value, IResultCallback iResultCallback) {
        tuyaDevice.saveDeviceProperty(key, value, iResultCallback);
    }

    @Override
    public void setOfflineReminderStatus(String devId, boolean enabled, IResultCallback iResultCallback) {
        tuyaDevice.setOfflineReminderStatus(devId, enabled, iResultCallback);
    }

    @Override
    public void unRegisterDevListener() {
        tuyaDevice.unRegisterDevListener();
    }

    @Override
    public void updateIcon(File currentFile, IResultCallback callback) {
        //老的sdk没有这个api
        try {
            // Looking the method up at run time lets this class load against SDK builds whose
            // ITuyaDevice has no updateIcon; getMethod throws NoSuchMethodException there.
            Method method = ITuyaDevice.class.getMethod("updateIcon", File.class, IResultCallback.class);
            // An exception raised by the delegate's updateIcon arrives wrapped in
            // InvocationTargetException and is caught below as well.
            method.invoke(tuyaDevice, currentFile, callback);
        } catch (Throwable throwable) {
            // A missing method and an error from the call itself are reported the same way, with
            // code "-1" and this message, and nothing reaches the caller as an exception.
            callback.onError("-1", "no such method.");
        }
    }

    @Override
    public void	publishDps(java.lang.String dps, TYDevicePublishModeEnum publishMode, IResultCallback callback) {
        // Passes the publish mode to the delegate as is; this overload and the header overload
        // below add nothing of their own.
        tuyaDevice.publishDps(dps, publishMode, callback);
    }

    @Override
    public void publishDps(java.lang.String dps, java.lang.String header, IResultCallback callback) {
        tuyaDevice.publishDps(dps, header, callback);
    }

    @Override
    public boolean isMqttConnect() {
        // Always false, without consulting the delegate, so callers see no MQTT connection
        // whatever the device's actual state.
        return false;
    }
}
