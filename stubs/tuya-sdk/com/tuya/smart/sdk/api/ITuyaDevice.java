// Stand-in for the smart-home cloud SDK's device handle (not served); TuyaCloud answers it.
package com.tuya.smart.sdk.api;

public interface ITuyaDevice {
    void registerDevListener(IDevListener listener);

    void unRegisterDevListener();

    void removeDevice(IResultCallback callback);

    void renameDevice(String name, IResultCallback callback);

    /** sets data points of the device; dps is a JSON object, e.g. {"1":true} */
    default void publishDps(String dps, IResultCallback callback) {
        if (callback != null) {
            callback.onError("NOT_SUPPORTED", "no data points");
        }
    }

    /** releases the handle (its listener) */
    default void onDestroy() {
        unRegisterDevListener();
    }

    // ---- the rest of the device handle, answered from the in-memory cloud's device

    /** the device this handle drives (the cloud's handles know it) */
    default String getDevId() {
        return null;
    }

    private com.tuya.smart.sdk.bean.DeviceBean cloudDevice(String devId) {
        return com.tuya.smart.home.sdk.TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    private static void later(Runnable r) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(r);
    }

    /** code-keyed data points, sent as their dp ids through the device's schema */
    default void publishCommands(java.util.Map<String, Object> commands, IResultCallback callback) {
        com.tuya.smart.sdk.bean.DeviceBean bean = getDevId() == null ? null : cloudDevice(getDevId());
        java.util.Map<String, Object> byId = new java.util.LinkedHashMap<>();
        for (java.util.Map.Entry<String, Object> c : commands.entrySet()) {
            String id = c.getKey();
            if (bean != null) {
                for (com.tuya.smart.android.device.bean.SchemaBean schema : bean.getSchemaMap().values()) {
                    if (c.getKey().equals(schema.getCode())) {
                        id = schema.getId();
                    }
                }
            }
            byId.put(id, c.getValue());
        }
        publishDps(com.alibaba.fastjson.JSON.toJSONString(byId), callback);
    }

    default void publishDps(String dps, com.tuya.smart.sdk.enums.TYDevicePublishModeEnum mode, IResultCallback callback) {
        publishDps(dps, callback);
    }

    default void publishDps(String dps, String header, IResultCallback callback) {
        publishDps(dps, callback);
    }

    /** the values are already the cloud's: asking for them only confirms */
    default void getDp(String dpId, IResultCallback callback) {
        later(callback::onSuccess);
    }

    default void getDpList(java.util.List<String> dpIds, IResultCallback callback) {
        later(callback::onSuccess);
    }

    default void getInitiativeQueryDpsInfoWithDpsArray(java.util.List<Integer> dpIds, IResultCallback callback) {
        later(callback::onSuccess);
    }

    default void queryData(String data, IResultCallback callback) {
        later(callback::onSuccess);
    }

    /** the in-memory cloud keeps no data point statistics */
    default void getDataPointStat(com.tuya.smart.android.device.enums.DataPointTypeEnum type, long time, int count, String dpId,
                                  com.tuya.smart.android.device.api.IGetDataPointStatCallback callback) {
        later(() -> callback.onError("NOT_SUPPORTED", "no statistics"));
    }

    default void getDeviceProperty(com.tuya.smart.android.device.api.IPropertyCallback<java.util.Map> callback) {
        later(() -> callback.onError("NOT_SUPPORTED", "no properties"));
    }

    default void saveDeviceProperty(String key, String value, IResultCallback callback) {
        later(() -> callback.onError("NOT_SUPPORTED", "no properties"));
    }

    default void getOfflineReminderStatus(String devId, com.tuya.smart.home.sdk.callback.ITuyaResultCallback<Boolean> callback) {
        later(() -> callback.onSuccess(false));
    }

    default void getOfflineReminderSupportStatus(String devId,
                                                 com.tuya.smart.home.sdk.callback.ITuyaResultCallback<com.tuya.smart.sdk.bean.IsSupportOffLineBean> callback) {
        later(() -> callback.onSuccess(new com.tuya.smart.sdk.bean.IsSupportOffLineBean()));
    }

    default void setOfflineReminderStatus(String devId, boolean enabled, IResultCallback callback) {
        later(() -> callback.onError("NOT_SUPPORTED", "no offline reminder"));
    }

    default void registerDeviceListener(IDeviceListener listener) {
    }

    default void registerUpgradeStatusListener(com.tuya.smart.home.sdk.callback.ITuyaDeviceUpgradeStatusCallback callback) {
    }

    default void registerWarnMessageListener(com.tuya.smart.home.sdk.api.IWarningMsgListener listener) {
    }

    default void requestWifiSignal(WifiSignalListener listener) {
        later(() -> listener.onError("NOT_SUPPORTED", "no Wi-Fi signal"));
    }

    /** a reset device leaves the home */
    default void resetFactory(IResultCallback callback) {
        removeDevice(callback);
    }

    default void updateIcon(java.io.File icon, IResultCallback callback) {
        later(() -> callback.onError("NOT_SUPPORTED", "no custom icons"));
    }

    /**
     * This is always true in this stub, whereas the SDK reports whether its MQTT link is up.
     */
    default boolean isMqttConnect() {
        return true;
    }
}
