// Part of the stand-in for the smart-home cloud SDK (not served): the in-memory cloud's answers to
// the API calls of the message centre, its do-not-disturb periods and push switches, and the
// geofences of the user's locks (unlock when near).
package com.tuya.smart.android.network;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaMessageCloud;
import com.tuya.smart.sdk.bean.push.PushStatusBean;

public class TuyaRestCloudApis {
    static final String NOT_LOGGED_IN = "USER_SESSION_LOSS";

    private static String uid() {
        return TuyaHomeSdk.getUserInstance().getUser().getUid();
    }

    private static TuyaMessageCloud messages() {
        return TuyaMessageCloud.getInstance();
    }

    /**
     * Every handler here answers from state held in this process (the message cloud and the static
     * maps in this class) rather than sending the named API call to the SDK's cloud service over
     * the network, as the real SDK does.
     */
    public static void register() {
        CloudApis.add("tuya.m.msg.new", session((api, v, p) -> messages().hasNew()));
        CloudApis.add("tuya.m.user.msg.new", session((api, v, p) -> messages().hasAnyUnread()));
        CloudApis.add("tuya.m.msg.list", session((api, v, p) -> messages().all()));
        CloudApis.add("tuya.m.msg.read.batch", session((api, v, p) -> messages().markRead(p.getIntValue("msgType"), p.getString("ids"))));
        CloudApis.add("tuya.m.msg.read.all", session((api, v, p) -> messages().markRead(p.getIntValue("msgType"), null)));
        CloudApis.add("tuya.m.msg.remove", session((api, v, p) ->
                messages().remove(p.getIntValue("msgType"), p.getString("ids"), p.getString("msgSrcIds"))));
        CloudApis.add("tuya.m.device.alarm.nodisturb.list", session((api, v, p) -> messages().dndList()));
        CloudApis.add("tuya.m.device.alarm.nodisturb.add", session((api, v, p) ->
                messages().dndAdd(p.getString("startTime"), p.getString("endTime"), p.getString("devIds"), p.getString("loops"))));
        CloudApis.add("tuya.m.device.alarm.nodisturb.update", session((api, v, p) -> {
            messages().dndModify(p.getLongValue("id"), p.getString("startTime"), p.getString("endTime"),
                    p.getString("devIds"), p.getString("loops"));
            return true;
        }));
        CloudApis.add("tuya.m.device.alarm.nodisturb.remove", session((api, v, p) -> {
            messages().dndRemove(p.getLongValue("id"));
            return true;
        }));
        CloudApis.add("tuya.m.device.alarm.nodisturb.status", session((api, v, p) -> messages().isDndOpen()));
        CloudApis.add("tuya.m.device.alarm.nodisturb.setting", session((api, v, p) -> {
            messages().setDndOpen(p.getBooleanValue("open"));
            return true;
        }));
        CloudApis.add("tuya.m.device.push.status.get", session((api, v, p) -> {
            PushStatusBean bean = new PushStatusBean();
            bean.setDeviceId(p.getString("deviceId"));
            bean.setIsPushEnable(messages().pushStatus(p.getString("deviceId")));
            return bean;
        }));
        CloudApis.add("tuya.m.device.push.status.switch", session((api, v, p) -> {
            messages().setPushStatus(p.getString("deviceId"), p.getIntValue("status"));
            return true;
        }));
        CloudApis.add("tuya.m.device.geofence.list.by.uid", session((api, v, p) -> geofencesOf(uid())));
        CloudApis.add("tuya.m.app.update.check", (api, v, p) -> newerApp(p.getString("appVersion")));
        CloudApis.add("tuya.m.user.capp.list", session((api, v, p) -> cloudProjectsOf(uid())));
        CloudApis.add("tuya.m.user.capp.unbind", session((api, v, p) -> unbindCloudProject(uid(), p.getString("cappId"))));
        CloudApis.add("tuya.m.push.channel.status.get", session((api, v, p) -> messages().isChannelOpen(p.getString("type"))));
        CloudApis.add("tuya.m.push.channel.status.switch", session((api, v, p) -> {
            messages().setChannelOpen(p.getString("type"), !p.getBooleanValue("close"));
            return true;
        }));
        CloudApis.add("tuya.m.push.line.uuid.get", session((api, v, p) ->
                java.util.UUID.nameUUIDFromBytes((p.getString("uid") + "/" + p.getIntValue("appId")).getBytes()).toString()));
        CloudApis.add("tuya.m.push.channel.device.list", session((api, v, p) -> {
            java.util.List<java.util.Map<String, Object>> list = new java.util.ArrayList<>();
            for (String devId : messages().channelDevices()) {
                com.tuya.smart.sdk.bean.DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                java.util.Map<String, Object> row = new java.util.HashMap<>();
                row.put("devId", devId);
                row.put("name", device == null ? devId : device.getName());
                list.add(row);
            }
            return list;
        }));
        CloudApis.add("tuya.m.push.channel.device.save", session((api, v, p) -> {
            messages().setChannelDevices(com.alibaba.fastjson.JSON.parseArray(p.getString("devIds"), String.class));
            return true;
        }));
    }

    private static final java.util.Map<String, java.util.List<java.util.Map<String, Object>>> cloudProjects = new java.util.HashMap<>();

    /** Binds a cloud project (an outside app) to the user, as the cloud records when the user links it. */
    public static synchronized void bindCloudProject(String uid, String cappId, String name) {
        java.util.Map<String, Object> project = new java.util.HashMap<>();
        project.put("cappId", cappId);
        project.put("name", name);
        cloudProjects.computeIfAbsent(uid, k -> new java.util.ArrayList<>()).add(project);
    }

    private static synchronized java.util.List<java.util.Map<String, Object>> cloudProjectsOf(String uid) {
        return new java.util.ArrayList<>(cloudProjects.getOrDefault(uid, new java.util.ArrayList<>()));
    }

    private static synchronized boolean unbindCloudProject(String uid, String cappId) {
        java.util.List<java.util.Map<String, Object>> list = cloudProjects.get(uid);
        return list != null && list.removeIf(p -> cappId != null && cappId.equals(p.get("cappId")));
    }

    private static final java.util.List<java.util.Map<String, Object>> geofences = new java.util.ArrayList<>();

    /**
     * Keeps a lock's geofence for the user, as the cloud records it when the user sets unlock when
     * near in the lock's panel (switched on).
     */
    public static synchronized void addGeofence(String uid, String devId, double lat, double lng, float radius) {
        java.util.Map<String, Object> fence = new java.util.HashMap<>();
        fence.put("id", geofences.size() + 1);
        fence.put("uid", uid);
        fence.put("devId", devId);
        fence.put("centerLat", lat);
        fence.put("centerLng", lng);
        fence.put("radius", radius);
        fence.put("status", true);
        geofences.add(fence);
    }

    /** the user's geofences of locks still in the cloud, each with the lock's home as its owner */
    private static synchronized java.util.List<java.util.Map<String, Object>> geofencesOf(String uid) {
        java.util.List<java.util.Map<String, Object>> list = new java.util.ArrayList<>();
        for (java.util.Map<String, Object> fence : geofences) {
            com.tuya.smart.sdk.bean.DeviceBean lock = TuyaHomeSdk.getDataInstance().getDeviceBean((String) fence.get("devId"));
            if (uid.equals(fence.get("uid")) && lock != null) {
                java.util.Map<String, Object> row = new java.util.HashMap<>(fence);
                row.put("ownerId", lock.getOwnerId());
                list.add(row);
            }
        }
        return list;
    }

    private static java.util.Map<String, Object> latestApp;

    /** Publishes a version of the app (what the store would offer). */
    public static synchronized void publishAppVersion(String version, String desc, String url) {
        latestApp = new java.util.HashMap<>();
        latestApp.put("version", version);
        latestApp.put("desc", desc);
        latestApp.put("url", url);
    }

    /** The published version when it is newer than the one asking, else null. */
    private static synchronized Object newerApp(String current) {
        if (latestApp == null || compareVersions(String.valueOf(latestApp.get("version")), current) <= 0) {
            return null;
        }
        return new java.util.HashMap<>(latestApp);
    }

    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The API answers only for a signed-in user. */
    static CloudApi session(CloudApi api) {
        return (name, version, post) -> {
            if (!TuyaHomeSdk.getUserInstance().isLogin()) {
                throw new CloudApi.CloudApiException(NOT_LOGGED_IN, "not signed in");
            }
            return api.handle(name, version, post);
        };
    }
}
