// Part of the stand-in for the smart-home cloud SDK (not served): the cloud's answers to a lock's
// calls. Temporary passwords are kept per lock as the app sends them (encrypted with the lock's
// local key, which only the lock can read). The dynamic password is the one the lock also works
// out: six digits from its local key and the current five-minute period; the unlock key a phone
// near a Bluetooth lock writes to it is the time and an HMAC of it with that key. A Wi-Fi lock's
// users are the members of its home and the others added to it; what the lock reports is kept as
// its records, and an unlock by a method set as hijacking (opened under duress) also carries the
// lock's hijack alarm.
package com.tuya.smart.home.sdk;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.network.CloudApi;
import com.tuya.smart.android.network.CloudApis;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class TuyaLockCloud {

    private static final TuyaLockCloud INSTANCE = new TuyaLockCloud();
    private static final long PERIOD_MS = 5 * 60 * 1000;

    public static TuyaLockCloud getInstance() {
        return INSTANCE;
    }

    /** devId to its temporary passwords (as the list API answers them, with "password") */
    private final Map<String, List<Map<String, Object>>> tempPasswords = new HashMap<>();
    /** devId to the users added to the lock (as the member list answers them) */
    private final Map<String, List<Map<String, Object>>> users = new HashMap<>();
    /** devId to the unlock methods ("dpId-number") that open it under duress */
    private final Map<String, Set<String>> hijacking = new HashMap<>();
    /** devId to what the lock reported, newest first */
    private final Map<String, List<Map<String, Object>>> records = new HashMap<>();
    private int lastId;

    public synchronized void reset() {
        tempPasswords.clear();
        users.clear();
        hijacking.clear();
        records.clear();
    }

    public static void register() {
        TuyaLockCloud cloud = getInstance();
        CloudApis.add("tuya.m.device.lock.temppwd.create", (api, v, p) -> {
            DeviceBean lock = lock(p.getString("devId"));
            return cloud.create(lock.getDevId(), p);
        });
        CloudApis.add("tuya.m.device.lock.temppwd.list", (api, v, p) -> cloud.list(lock(p.getString("devId")).getDevId()));
        CloudApis.add("tuya.m.device.lock.temppwd.del", (api, v, p) -> cloud.delete(lock(p.getString("devId")).getDevId(), p.getIntValue("id")));
        CloudApis.add("tuya.m.device.lock.dynapwd.get", (api, v, p) -> {
            Map<String, Object> answer = new HashMap<>();
            answer.put("dynamicPassword", dynamicPassword(lock(p.getString("devId")), System.currentTimeMillis()));
            return answer;
        });
        CloudApis.add("tuya.m.device.dp.issue.value.get", (api, v, p) -> {
            DeviceBean lock = lock(p.getString("devId"));
            String dpId = dpId(lock, p.getString("dpCode"));
            if (dpId == null) {
                throw new CloudApi.CloudApiException("PARAM_ILLEGAL", "no data point " + p.getString("dpCode"));
            }
            Map<String, Object> answer = new HashMap<>();
            answer.put("dpId", dpId);
            answer.put("dpValue", Base64.getEncoder().encodeToString(unlockKey(lock, System.currentTimeMillis())));
            return answer;
        });
        CloudApis.add("tuya.m.scale.history.door.user.list", (api, v, p) -> cloud.users(lock(p.getString("devId"))));
        CloudApis.add("tuya.m.scale.history.user.add", (api, v, p) -> {
            com.alibaba.fastjson.JSONObject query = com.alibaba.fastjson.JSON.parseObject(p.getString("query"));
            return cloud.addUser(lock(query.getString("devId")), query);
        });
        CloudApis.add("tuya.m.scale.history.get.hijacking", (api, v, p) -> cloud.records(lock(p.getString("devId")).getDevId(),
                Arrays.asList(p.getString("dpIds").replaceAll("[\\[\\] ]", "").split(",")), p.getIntValue("offset"), p.getIntValue("limit")));
        CloudApis.add("tuya.m.scale.hijacking.add.config", (api, v, p) -> cloud.hijacking(lock(p.getString("devId")).getDevId(), p.getString("dpValue"), true));
        CloudApis.add("tuya.m.scale.hijacking.remove.config", (api, v, p) -> cloud.hijacking(lock(p.getString("devId")).getDevId(), p.getString("dpValue"), false));
    }

    private static DeviceBean lock(String devId) throws CloudApi.CloudApiException {
        DeviceBean device = devId == null ? null : TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device == null) {
            throw new CloudApi.CloudApiException(TuyaCloud.NO_SUCH_DEVICE, "no device " + devId);
        }
        return device;
    }

    /** six digits from the lock's local key and the five-minute period the time falls in */
    public static String dynamicPassword(DeviceBean lock, long timeMs) {
        byte[] hash = hmac(lock, Long.toString(timeMs / PERIOD_MS).getBytes(StandardCharsets.UTF_8));
        int value = ((hash[0] & 0x7f) << 24) | ((hash[1] & 0xff) << 16) | ((hash[2] & 0xff) << 8) | (hash[3] & 0xff);
        return String.format("%06d", value % 1000000);
    }

    /** the time in seconds (four bytes) and the first eight bytes of its HMAC with the lock's local key */
    public static byte[] unlockKey(DeviceBean lock, long timeMs) {
        byte[] time = ByteBuffer.allocate(4).putInt((int) (timeMs / 1000)).array();
        return ByteBuffer.allocate(12).put(time).put(hmac(lock, time), 0, 8).array();
    }

    private static byte[] hmac(DeviceBean lock, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            String key = lock.getLocalKey() == null ? lock.getDevId() : lock.getLocalKey();
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** the id of the device's data point with this code, or null */
    private static String dpId(DeviceBean device, String code) {
        SchemaBean schema = TuyaLightSceneCloud.schema(device, code);
        return schema == null ? null : schema.getId();
    }

    /** The lock reported these data points (TuyaCloud): kept as a record. */
    synchronized void reported(DeviceBean lock, Map<String, Object> dps) {
        Map<String, Object> dpData = new LinkedHashMap<>(dps);
        Set<String> duress = hijacking.getOrDefault(lock.getDevId(), Collections.emptySet());
        String hijack = dpId(lock, "hijack");
        for (Map.Entry<String, Object> dp : dps.entrySet()) {
            if (hijack != null && duress.contains(dp.getKey() + "-" + dp.getValue())) {
                dpData.put(hijack, true);
            }
        }
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("dpData", dpData);
        records.computeIfAbsent(lock.getDevId(), k -> new ArrayList<>()).add(0, record);
    }

    /** the lock's records holding any of the data points, newest first, from offset */
    private synchronized Map<String, Object> records(String devId, List<String> dpIds, int offset, int limit) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : records.getOrDefault(devId, new ArrayList<>())) {
            if (!Collections.disjoint(((Map<?, ?>) record.get("dpData")).keySet(), dpIds)) {
                found.add(record);
            }
        }
        Map<String, Object> answer = new HashMap<>();
        answer.put("datas", found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size())));
        return answer;
    }

    /** sets an unlock method ("dpId-number") as opening the lock under duress (true), or clears it (whether it was set) */
    private synchronized boolean hijacking(String devId, String unlockId, boolean set) {
        Set<String> methods = hijacking.computeIfAbsent(devId, k -> new HashSet<>());
        if (set) {
            methods.add(unlockId);
            return true;
        }
        return methods.remove(unlockId);
    }

    /** the members of the lock's home, and the users added to the lock */
    private synchronized Map<String, Object> users(DeviceBean lock) {
        List<Map<String, Object>> family = new ArrayList<>();
        for (MemberBean member : TuyaCloud.getInstance().membersOf(Long.parseLong(lock.getOwnerId()))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("devId", lock.getDevId());
            row.put("gid", lock.getOwnerId());
            row.put("familyUserId", String.valueOf(member.getMemberId()));
            row.put("userName", member.getNickName());
            row.put("userAccount", member.getAccount());
            family.add(row);
        }
        Map<String, Object> answer = new HashMap<>();
        answer.put("familyMember", family);
        answer.put("nonFamilyMember", new ArrayList<>(users.getOrDefault(lock.getDevId(), new ArrayList<>())));
        return answer;
    }

    private synchronized Map<String, Object> addUser(DeviceBean lock, com.alibaba.fastjson.JSONObject query) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("devId", lock.getDevId());
        user.put("ownerId", lock.getOwnerId());
        user.put("userId", "lu" + (++lastId));
        user.put("userName", query.getString("userName"));
        user.put("avatar", query.getString("avatarUrl"));
        user.put("unlockIds", query.getJSONArray("unlockIds"));
        users.computeIfAbsent(lock.getDevId(), k -> new ArrayList<>()).add(user);
        Map<String, Object> answer = new HashMap<>();
        answer.put("userId", user.get("userId"));
        return answer;
    }

    private synchronized boolean create(String devId, com.alibaba.fastjson.JSONObject p) throws CloudApi.CloudApiException {
        String password = p.getString("password");
        if (password == null || password.isEmpty()) {
            throw new CloudApi.CloudApiException("PARAM_ILLEGAL", "no password");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        List<Map<String, Object>> list = tempPasswords.computeIfAbsent(devId, k -> new ArrayList<>());
        row.put("id", ++lastId);
        row.put("sn", list.size() + 1);
        row.put("name", p.getString("name"));
        row.put("phone", p.getString("phone"));
        row.put("timeZoneId", p.getString("countryCode"));
        row.put("gmtCreate", System.currentTimeMillis());
        row.put("effectiveTime", p.getLongValue("effectiveTime"));
        row.put("invalidTime", p.getLongValue("invalidTime"));
        row.put("effective", 1);
        row.put("phase", 1);
        row.put("password", password);
        list.add(row);
        return true;
    }

    private synchronized List<Map<String, Object>> list(String devId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : tempPasswords.getOrDefault(devId, new ArrayList<>())) {
            Map<String, Object> shown = new LinkedHashMap<>(row);
            shown.remove("password");
            list.add(shown);
        }
        return list;
    }

    private synchronized boolean delete(String devId, int id) {
        return tempPasswords.getOrDefault(devId, new ArrayList<>()).removeIf(row -> Integer.valueOf(id).equals(row.get("id")));
    }
}
