// Stand-in for the camera kit's device control (not served): a camera's data points through the
// cloud stand-in (its schema and values, set with publishDps), and what the simulated camera
// (CameraSimulator) answers over its message channel: hotspot (AP) state, Wi-Fi networks; a card format it is asked for (sd_format). Answers
// and news go out as CameraNotifyModel events on the SDK's event bus, tagged with the owner.
package com.tuya.smart.camera.devicecontrol;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.camera.sdk.callback.ITuyaIPCPTZListener;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.camera.devicecontrol.mode.DoorBellFeedbackMode;
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.tuya.smart.camera.standin.CameraSimulator;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MqttIPCCameraDeviceManager implements ITuyaMqttCameraDeviceManager {

    private final String devId;
    private final Object owner;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<ITuyaIPCPTZListener> ptzListeners = new ArrayList<>();
    private final Set<String> notSynchronized = new HashSet<>();
    private ITuyaDevice device;

    private final IDevListener devListener = new IDevListener() {
        @Override
        public void onDpUpdate(String id, String dpStr) {
            JSONObject dps = JSON.parseObject(dpStr);
            for (String dpId : dps.keySet()) {
                String code = code(dpId);
                if (code == null) {
                    continue;
                }
                notSynchronized.remove(code);
                if (code.startsWith("ptz") || "motion_tracking".equals(code)) {
                    for (ITuyaIPCPTZListener l : new ArrayList<>(ptzListeners)) {
                        l.onPTZDeviceDpUpdate(code);
                    }
                }
                if (owner instanceof OnDeviceDpUpdateListener) {
                    ((OnDeviceDpUpdateListener) owner).onDeviceDpUpdate(code);
                }
                if ("doorbell_pic".equals(code)) {
                    post(CameraNotifyModel.ACTION.DOOR_BELL_PICTURE, dps.get(dpId), false);
                }
            }
        }

        @Override
        public void onRemoved(String id) {
        }

        @Override
        public void onStatusChanged(String id, boolean online) {
            post(CameraNotifyModel.ACTION.DEVICE_STATUS, online, false);
        }

        @Override
        public void onNetworkStatusChanged(String id, boolean status) {
        }

        @Override
        public void onDevInfoUpdate(String id) {
        }
    };

    private final PTZManager ptz = new PTZManager() {
        @Override
        public boolean querySupportByDPCode(String dpCode) {
            return MqttIPCCameraDeviceManager.this.querySupportByDPCode(dpCode);
        }

        @Override
        public void addPTZListener(ITuyaIPCPTZListener listener) {
            if (listener != null && !ptzListeners.contains(listener)) {
                ptzListeners.add(listener);
            }
        }

        @Override
        public void removePTZListener(ITuyaIPCPTZListener listener) {
            ptzListeners.remove(listener);
        }
    };

    /** owner: whom the answers are for (and told of data point changes when it listens) */
    public MqttIPCCameraDeviceManager(String devId, Object owner) {
        this.devId = devId;
        this.owner = owner;
    }

    private DeviceBean bean() {
        return devId == null ? null : TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    private SchemaBean schema(String code) {
        DeviceBean bean = bean();
        if (bean == null || code == null) {
            return null;
        }
        for (SchemaBean s : bean.getSchemaMap().values()) {
            if (s != null && code.equals(s.code)) {
                return s;
            }
        }
        return null;
    }

    private String code(String dpId) {
        DeviceBean bean = bean();
        SchemaBean s = bean == null ? null : bean.getSchemaMap().get(dpId);
        return s == null ? null : s.code;
    }

    private void post(CameraNotifyModel.ACTION action, Object obj, boolean answer) {
        CameraNotifyModel model = new CameraNotifyModel(action, devId, obj);
        if (answer) {
            model.setHashCode(System.identityHashCode(owner));
        }
        main.post(() -> TuyaSmartSdk.getEventBus().post(model));
    }

    @Override
    public boolean querySupportByDPCode(String dpCode) {
        return schema(dpCode) != null;
    }

    @Override
    public <T> T queryValueByDPCode(String dpCode, Class<T> type) {
        SchemaBean s = schema(dpCode);
        Object value = s == null ? null : bean().getDps().get(s.id);
        if (value == null) {
            return null;
        }
        if (type.isInstance(value)) {
            return type.cast(value);
        }
        if (type == String.class) {
            return type.cast(String.valueOf(value));
        }
        if (type == Boolean.class) {
            return type.cast(Boolean.valueOf(String.valueOf(value)));
        }
        if (type == Integer.class) {
            return type.cast(Integer.valueOf(String.valueOf(value)));
        }
        return JSON.parseObject(JSON.toJSONString(value), type);
    }

    @Override
    public <T> T querySchemaPropertyByDPCode(String dpCode, Class<T> type) {
        SchemaBean s = schema(dpCode);
        return s == null || s.getProperty() == null ? null : JSON.parseObject(s.getProperty(), type);
    }

    @Override
    public void publishDP(String dpCode, Object value, IPublishDpsCallback callback) {
        SchemaBean s = schema(dpCode);
        if (s == null) {
            if (callback != null) {
                main.post(() -> callback.onPublishDpsFail("DP_NOT_SUPPORT", "no data point " + dpCode));
            }
            return;
        }
        if (CameraSimulator.of(devId).sleeping) {
            notSynchronized.add(dpCode);
        }
        JSONObject dps = new JSONObject();
        dps.put(s.id, value);
        TuyaHomeSdk.newDeviceInstance(devId).publishDps(dps.toJSONString(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onPublishDpsFail(code, error);
                }
            }

            @Override
            public void onSuccess() {
                if ("sd_format".equals(dpCode) && Boolean.TRUE.equals(value)) {
                    // In this stub the card is wiped in the CameraSimulator record, and only after
                    // the cloud accepts sd_format set to true. With the camera kit, the camera
                    // formats its own card when it gets that value.
                    CameraSimulator.format(devId);
                }
                if (callback != null) {
                    callback.onPublishDpsSuccess();
                }
            }
        });
    }

    @Override
    public boolean isNotDPSynchronized(String dpCode) {
        return notSynchronized.contains(dpCode);
    }

    @Override
    public PTZManager getPTZManager() {
        return ptz;
    }

    @Override
    public boolean isSDCardRecordSwitch() {
        return Boolean.TRUE.equals(queryValueByDPCode("record_switch", Boolean.class));
    }

    private boolean online() {
        DeviceBean bean = bean();
        return bean != null && Boolean.TRUE.equals(bean.getIsOnline());
    }

    @Override
    public void getAPModel() {
        if (!online() || !querySupportByDPCode("ap_mode")) {
            post(CameraNotifyModel.ACTION.IPC_AP_MODE, "", true);
            return;
        }
        CameraSimulator.Camera camera = CameraSimulator.of(devId);
        JSONObject ap = new JSONObject();
        ap.put("isAp", camera.apEnable ? 1 : 0);
        ap.put("apEnable", camera.apEnable ? 1 : 0);
        ap.put("apssid", camera.apEnable ? camera.apSsid : camera.wifiSsid);
        ap.put("appwd", camera.apEnable ? camera.apPwd : "");
        ap.put("apStatus", camera.apEnable ? 2 : 3);
        ap.put("errcode", 0);
        post(CameraNotifyModel.ACTION.IPC_AP_MODE, ap.toJSONString(), true);
    }

    @Override
    public void enableAPSwitch(String json) {
        JSONObject request = JSON.parseObject(json);
        int enable = request.getIntValue("ap_enable");
        JSONObject answer = new JSONObject();
        answer.put("apEnable", enable);
        CameraSimulator.Camera camera = CameraSimulator.of(devId);
        if (!online()) {
            answer.put("errcode", 1);
        } else {
            camera.apEnable = enable == 1;
            if (camera.apEnable) {
                camera.apSsid = request.getString("ap_ssid");
                camera.apPwd = request.getString("ap_pwd");
            }
            answer.put("errcode", 0);
        }
        post(CameraNotifyModel.ACTION.IPC_AP_SWITCH, answer.toJSONString(), true);
    }

    @Override
    public boolean isSupportAPsyncTime() {
        return querySupportByDPCode("ap_time_sync");
    }

    @Override
    public Object getDoorBellPicture() {
        return queryValueByDPCode("doorbell_pic", String.class);
    }

    @Override
    public boolean isSupportDoorBellFeedback() {
        return querySupportByDPCode("doorbell_feedback");
    }

    @Override
    public void setDoorBellFeedback(DoorBellFeedbackMode mode) {
        publishDP("doorbell_feedback", mode.name().toLowerCase(java.util.Locale.ROOT), null);
    }

    /**
     * The simulated camera answers {"data":{"respType":..,"data":{..}}}: wifiList gives the
     * networks it sees, wifiInfo the one it uses, wifiConnect moves it to a network it sees
     * (resCode 0, else 1).
     */
    @Override
    public void publishCameraRequest(String json) {
        JSONObject request = JSON.parseObject(json);
        String type = request.getString("reqType");
        CameraSimulator.Camera camera = CameraSimulator.of(devId);
        JSONObject data = new JSONObject();
        data.put("devId", devId);
        if ("wifiList".equals(type)) {
            JSONArray list = new JSONArray();
            for (Map.Entry<String, Integer> e : camera.wifiNetworks.entrySet()) {
                JSONObject w = new JSONObject();
                w.put("ssid", e.getKey());
                w.put("signal", e.getValue());
                w.put("isConnected", e.getKey().equals(camera.wifiSsid));
                list.add(w);
            }
            data.put("list", list);
        } else if ("wifiInfo".equals(type)) {
            data.put("ssid", camera.wifiSsid);
            Integer signal = camera.wifiNetworks.get(camera.wifiSsid);
            data.put("signal", signal == null ? 0 : signal);
            data.put("isConnected", true);
        } else if ("wifiConnect".equals(type)) {
            String ssid = request.getJSONObject("data").getString("ssid");
            boolean ok = camera.wifiNetworks.containsKey(ssid);
            if (ok) {
                camera.wifiSsid = ssid;
            }
            data.put("resCode", ok ? 0 : 1);
        } else {
            return;
        }
        JSONObject inner = new JSONObject();
        inner.put("respType", type);
        inner.put("data", data);
        JSONObject answer = new JSONObject();
        answer.put("data", inner);
        answer.put("tId", request.getString("tId"));
        post(CameraNotifyModel.ACTION.WIFI_RESPONSE, answer, true);
    }

    @Override
    public void registorTuyaDeviceListener() {
        if (device == null && devId != null) {
            device = TuyaHomeSdk.newDeviceInstance(devId);
            device.registerDevListener(devListener);
        }
    }

    @Override
    public void unRegistorTuyaDeviceListener() {
        if (device != null) {
            device.unRegisterDevListener();
            device = null;
        }
    }
}
