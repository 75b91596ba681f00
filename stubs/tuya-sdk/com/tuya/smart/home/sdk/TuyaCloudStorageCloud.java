// Part of the stand-in for the smart-home cloud SDK (not served): cameras' cloud storage plans.
// A camera has none until one is bought; buying is a payment, and payments never complete here,
// so a plan only exists when the app's start or a test gives the camera one (addPlan). The
// storage page's address is an app route (cloud_storage) with the camera and page type. Also the
// camera switch the server gives the app: P2P pre-connect is on.
package com.tuya.smart.home.sdk;

import com.tuya.smart.android.network.CloudApi;
import com.tuya.smart.android.network.CloudApis;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TuyaCloudStorageCloud {

    public static class Plan {
        public String name;
        /** ms */
        public long end;
        /** MB */
        public long capacity;
        public long used;
        public int deviceCount = 1;
        /** the cameras on the plan: devId to whether their recordings go to it */
        final Map<String, Boolean> cameras = new LinkedHashMap<>();
    }

    private static final TuyaCloudStorageCloud INSTANCE = new TuyaCloudStorageCloud();

    public static TuyaCloudStorageCloud getInstance() {
        return INSTANCE;
    }

    private final Map<String, Plan> plans = new LinkedHashMap<>();

    public synchronized void reset() {
        plans.clear();
    }

    /** the camera's plan, its recordings going to it */
    public synchronized Plan addPlan(String devId, String name, long end, long capacity) {
        Plan plan = new Plan();
        plan.name = name;
        plan.end = end;
        plan.capacity = capacity;
        plan.cameras.put(devId, true);
        plans.put(devId, plan);
        return plan;
    }

    private static DeviceBean device(String devId) throws CloudApi.CloudApiException {
        DeviceBean device = devId == null ? null : TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device == null) {
            throw new CloudApi.CloudApiException(TuyaCloud.NO_SUCH_DEVICE, "no device " + devId);
        }
        return device;
    }

    private synchronized Map<String, Object> status(String devId) throws CloudApi.CloudApiException {
        device(devId);
        Plan plan = plans.get(devId);
        Map<String, Object> m = new LinkedHashMap<>();
        if (plan == null) {
            m.put("ServedStatus", "non-existent");
            m.put("ServedEnd", 0L);
        } else {
            m.put("ServedStatus", plan.end > System.currentTimeMillis() ? "activated" : "nonactivated");
            m.put("ServedEnd", plan.end);
            m.put("ServedName", plan.name);
        }
        return m;
    }

    private synchronized Plan plan(String devId) throws CloudApi.CloudApiException {
        device(devId);
        Plan plan = plans.get(devId);
        if (plan == null) {
            throw new CloudApi.CloudApiException("SERVICE_NOT_EXIST", "no cloud storage plan");
        }
        return plan;
    }

    private synchronized Map<String, Object> capacity(String devId) throws CloudApi.CloudApiException {
        Plan plan = plan(devId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("usedCapacity", plan.used);
        m.put("capacity", plan.capacity);
        m.put("serviceName", plan.name);
        m.put("expireData", plan.end);
        return m;
    }

    private synchronized Map<String, Object> property(String devId) throws CloudApi.CloudApiException {
        Plan plan = plan(devId);
        List<Map<String, Object>> list = new ArrayList<>();
        int used = 0;
        for (Map.Entry<String, Boolean> e : plan.cameras.entrySet()) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("devId", e.getKey());
            DeviceBean d = TuyaHomeSdk.getDataInstance().getDeviceBean(e.getKey());
            c.put("name", d == null ? "" : d.getName());
            c.put("open", e.getValue());
            list.add(c);
            if (e.getValue()) {
                used++;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("usedDeviceCount", used);
        m.put("deviceCount", plan.deviceCount);
        m.put("propertyList", list);
        return m;
    }

    private synchronized Map<String, Object> setProperty(String devId, String subId, boolean open) throws CloudApi.CloudApiException {
        Plan plan = plan(devId);
        String camera = subId == null ? devId : subId;
        if (!plan.cameras.containsKey(camera)) {
            throw new CloudApi.CloudApiException("DEVICE_NOT_IN_PLAN", "camera not on the plan");
        }
        plan.cameras.put(camera, open);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("devId", camera);
        m.put("open", open);
        return m;
    }

    public static void register() {
        CloudApis.add("tuya.m.p2p.pre.link.get", (api, v, p) -> Boolean.TRUE);
        CloudApis.add("tuya.m.ipc.cloud.disk.status.get", (api, v, p) -> getInstance().status(p.getString("devId")));
        CloudApis.add("tuya.m.ipc.cloud.disk.capacity.get", (api, v, p) -> getInstance().capacity(p.getString("devId")));
        CloudApis.add("tuya.m.ipc.cloud.disk.property.get", (api, v, p) -> getInstance().property(p.getString("devId")));
        CloudApis.add("tuya.m.ipc.cloud.disk.property.set", (api, v, p) ->
                getInstance().setProperty(p.getString("devId"), p.getString("subId"), p.getBooleanValue("open")));
        CloudApis.add("tuya.m.ipc.cloud.storage.url.get", (api, v, p) -> {
            device(p.getString("devId"));
            String type = p.getString("type");
            return "tuyasmart://cloud_storage?devId=" + p.getString("devId")
                    + (type == null || type.isEmpty() ? "" : "&page=" + type);
        });
    }
}
