// Part of the stand-in for the smart-home cloud SDK (not served): the simulated devices' end of
// the cloud's MQTT channel. A device takes a message of a protocol it knows (a handler registered
// for that protocol number); a message to a device that is not in the cloud or is offline, or of a
// protocol no device knows, fails. The answer comes on the main thread.
package com.tuya.smart.interior.mqtt;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MqttDevices {
    public static final String DEVICE_OFFLINE = "DEVICE_OFFLINE";
    public static final String UNKNOWN_PROTOCOL = "PROTOCOL_NOT_SUPPORT";
    public static final String REFUSED = "DEVICE_REFUSED";

    /** what a device does with a message of one protocol */
    public interface Receiver {
        /** null when the device took it, else why it refused it */
        String onMessage(DeviceBean device, JSONObject data);
    }

    private static final Map<Integer, Receiver> receivers = new ConcurrentHashMap<>();

    private MqttDevices() {
    }

    public static void register(int protocol, Receiver receiver) {
        receivers.put(protocol, receiver);
    }

    static void deliver(String devId, int protocol, JSONObject data, IResultCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        Receiver receiver = receivers.get(protocol);
        if (device == null) {
            main.post(() -> callback.onError(TuyaCloud.NO_SUCH_DEVICE, "no device " + devId));
        } else if (!Boolean.TRUE.equals(device.getIsOnline())) {
            main.post(() -> callback.onError(DEVICE_OFFLINE, "device is offline"));
        } else if (receiver == null) {
            main.post(() -> callback.onError(UNKNOWN_PROTOCOL, "protocol " + protocol + " is not supported"));
        } else {
            main.post(() -> {
                String refused = receiver.onMessage(device, data);
                if (refused == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(REFUSED, refused);
                }
            });
        }
    }
}
