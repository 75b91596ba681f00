// Part of the stand-in for the smart-home cloud SDK (not served): the phone's Bluetooth link to
// the home's devices for transparent data. A device is within reach while it is online; it takes
// each packet and answers with the packet's first byte (its command) and 0 (done).
package com.tuya.smart.android.ble;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.ble.api.DeviceDataBean;
import com.tuya.smart.android.ble.api.OnBleSendChannelListener;
import com.tuya.smart.android.ble.api.OnBleToDeviceListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class BleTransparentChannel {

    public static final int NOT_CONNECTED = 1;

    private static final BleTransparentChannel INSTANCE = new BleTransparentChannel();

    public static BleTransparentChannel getInstance() {
        return INSTANCE;
    }

    private final List<OnBleToDeviceListener> listeners = new ArrayList<>();
    private final List<byte[]> sent = new ArrayList<>();

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public synchronized void reset() {
        listeners.clear();
        sent.clear();
    }

    public synchronized void register(OnBleToDeviceListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(OnBleToDeviceListener listener) {
        listeners.remove(listener);
    }

    /** the packets devices took, oldest first */
    public synchronized List<byte[]> sent() {
        return new ArrayList<>(sent);
    }

    public synchronized void publish(String devId, byte[] data, OnBleSendChannelListener listener) {
        DeviceBean device = devId == null ? null : TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device == null || !Boolean.TRUE.equals(device.getIsOnline()) || data == null || data.length == 0) {
            post(() -> listener.onFailure(NOT_CONNECTED, "device not connected"));
            return;
        }
        sent.add(data.clone());
        post(listener::onSuccess);
        byte[] answer = {data[0], 0};
        List<OnBleToDeviceListener> now = new ArrayList<>(listeners);
        post(() -> {
            for (OnBleToDeviceListener l : now) {
                l.onReceive(devId, new DeviceDataBean(answer.clone()));
            }
        });
    }
}
