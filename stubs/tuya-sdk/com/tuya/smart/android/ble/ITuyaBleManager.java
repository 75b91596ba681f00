// Stand-in for the smart-home SDK's Bluetooth manager (not served). No service look-up registers an
// implementation, so look-ups answer null; the pairing module gets the cloud stand-in's through
// TuyaHomeSdk.getBleManager() (pairing of Bluetooth-assisted devices, bond state).
package com.tuya.smart.android.ble;

import com.tuya.smart.android.ble.api.DevIotDataBean;
import com.tuya.smart.android.ble.api.OnBleIotDataListener;
import com.tuya.smart.android.ble.api.OnBleSendChannelListener;

public interface ITuyaBleManager {
    /** sends a transparent data packet to the device */
    void publishIoTTransparentData(String devId, DevIotDataBean data, OnBleSendChannelListener listener);

    void registerBleIotListener(OnBleIotDataListener listener);

    void unregisterBleIotListener(OnBleIotDataListener listener);

    /** pairs a Bluetooth-assisted (Wi-Fi or cellular) device into the home; param holds "token" */
    default void startBleConfig(long homeId, String uuid, java.util.Map<String, Object> param,
                                com.tuya.smart.android.ble.api.ITuyaBleConfigListener listener) {
        // Every call fails here with code -1 and homeId, uuid and param are ignored, unlike the
        // SDK, which runs the pairing with the device.
        listener.onFail("-1", "no Bluetooth", null);
    }

    default void stopBleConfig(String uuid) {
    }

    /** the classic Bluetooth MAC of a paired device and whether the phone is bonded to it */
    default void getBluetoothState(String devId,
                                   com.tuya.smart.home.sdk.callback.ITuyaResultCallback<com.tuya.smart.android.ble.api.BluetoothBondStateBean> callback) {
        // Every call fails here with -1, so no bond state ever reaches the callback, unlike the
        // SDK, which asks the device.
        callback.onError("-1", "no Bluetooth");
    }

    // transparent data with a device (timers of Bluetooth devices): BleTransparentChannel

    default void publishTransparentData(String devId, byte[] data, OnBleSendChannelListener listener) {
        BleTransparentChannel.getInstance().publish(devId, data, listener);
    }

    default void registerBleRespListener(com.tuya.smart.android.ble.api.OnBleToDeviceListener listener) {
        BleTransparentChannel.getInstance().register(listener);
    }

    default void unRegisterBleRespListener(com.tuya.smart.android.ble.api.OnBleToDeviceListener listener) {
        BleTransparentChannel.getInstance().unregister(listener);
    }

    // the data transfer channel with a Bluetooth device (e.g. a bracelet): BleTransferChannel

    default void registerTransferListener(String devId, com.tuya.smart.android.ble.api.OnBleDataTransferListener listener) {
        BleTransferChannel.getInstance().register(devId, listener);
    }

    default void unregisterTransferListener(String devId, com.tuya.smart.android.ble.api.OnBleDataTransferListener listener) {
        BleTransferChannel.getInstance().unregister(devId, listener);
    }

    default void publishTransferData(String devId, byte[] data, com.tuya.smart.sdk.api.IResultCallback callback) {
        BleTransferChannel.getInstance().publish(devId, data, callback);
    }

    /** sets the device's clock to the phone's */
    default void publishSystemTimeWithDeviceId(String devId) {
        BleTransferChannel.getInstance().publishSystemTime(devId);
    }

    /** whether the device is within Bluetooth reach (the stand-in's: while online) */
    default boolean isBleLocalOnline(String devId) {
        com.tuya.smart.sdk.bean.DeviceBean bean = com.tuya.smart.home.sdk.TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        return bean != null && Boolean.TRUE.equals(bean.getIsOnline());
    }

    /** devices in reach (online) are connected already */
    default void connectBleDevice(java.util.List<com.tuya.smart.android.ble.builder.BleConnectBuilder> builders) {
    }

    /** a device's signal strength: the stand-in's devices are in reach while online */
    default void readBleRssi(String devId, com.tuya.smart.android.ble.api.BleRssiListener listener) {
        com.tuya.smart.sdk.bean.DeviceBean bean = com.tuya.smart.home.sdk.TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        boolean inReach = bean != null && Boolean.TRUE.equals(bean.getIsOnline());
        // The strength is fixed here: -60 with true for an online device, 0 with false otherwise,
        // unlike the SDK, which measures the device's signal.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> listener.onResult(inReach, inReach ? -60 : 0));
    }
}
