// Part of the stand-in for the smart-home cloud SDK (not served): the data transfer channel
// between the phone and a Bluetooth device (e.g. a bracelet) within reach, i.e. online. It keeps
// what the phone sent each device, and a device's side sends the phone data with deviceSends.
package com.tuya.smart.android.ble;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.ble.api.OnBleDataTransferListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BleTransferChannel {

    private static final BleTransferChannel INSTANCE = new BleTransferChannel();

    public static BleTransferChannel getInstance() {
        return INSTANCE;
    }

    private final Map<String, List<OnBleDataTransferListener>> listeners = new HashMap<>();
    private final Map<String, List<byte[]>> received = new HashMap<>();
    private final Map<String, Long> timeSet = new HashMap<>();

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static boolean inReach(String devId) {
        DeviceBean device = devId == null ? null : TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        return device != null && Boolean.TRUE.equals(device.getIsOnline());
    }

    public synchronized void reset() {
        listeners.clear();
        received.clear();
        timeSet.clear();
    }

    public synchronized void register(String devId, OnBleDataTransferListener listener) {
        List<OnBleDataTransferListener> list = listeners.computeIfAbsent(devId, k -> new ArrayList<>());
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregister(String devId, OnBleDataTransferListener listener) {
        List<OnBleDataTransferListener> list = listeners.get(devId);
        if (list != null) {
            list.remove(listener);
        }
    }

    public synchronized void publish(String devId, byte[] data, IResultCallback callback) {
        if (!inReach(devId) || data == null || data.length == 0) {
            post(() -> callback.onError("DEVICE_NOT_CONNECTED", "device not connected"));
            return;
        }
        received.computeIfAbsent(devId, k -> new ArrayList<>()).add(data.clone());
        post(callback::onSuccess);
    }

    /** the device takes the phone's time */
    public synchronized void publishSystemTime(String devId) {
        if (inReach(devId)) {
            timeSet.put(devId, System.currentTimeMillis());
        }
    }

    /** what the device took from the phone, oldest first */
    public synchronized List<byte[]> receivedBy(String devId) {
        return new ArrayList<>(received.getOrDefault(devId, new ArrayList<>()));
    }

    /** when the device last took the phone's time (ms), or null */
    public synchronized Long timeSetOn(String devId) {
        return timeSet.get(devId);
    }

    /** the device sends the phone a packet */
    public void deviceSends(String devId, byte[] data) {
        List<OnBleDataTransferListener> list;
        synchronized (this) {
            list = new ArrayList<>(listeners.getOrDefault(devId, new ArrayList<>()));
        }
        post(() -> {
            for (OnBleDataTransferListener l : list) {
                l.onReceive(data.clone());
            }
        });
    }
}
