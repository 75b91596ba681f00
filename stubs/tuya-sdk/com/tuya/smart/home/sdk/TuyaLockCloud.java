// Part of the stand-in for the smart-home cloud SDK (not served): the cloud's answers to a Wi-Fi
// lock's password calls. Temporary passwords are kept per lock as the app sends them (encrypted
// with the lock's local key, which only the lock can read). The dynamic password is the one the
// lock also works out: six digits from its local key and the current five-minute period.
package com.tuya.smart.home.sdk;

import com.tuya.smart.android.network.CloudApi;
import com.tuya.smart.android.network.CloudApis;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
    private int lastId;

    public synchronized void reset() {
        tempPasswords.clear();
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
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            String key = lock.getLocalKey() == null ? lock.getDevId() : lock.getLocalKey();
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] hash = mac.doFinal(Long.toString(timeMs / PERIOD_MS).getBytes(StandardCharsets.UTF_8));
            int value = ((hash[0] & 0x7f) << 24) | ((hash[1] & 0xff) << 16) | ((hash[2] & 0xff) << 8) | (hash[3] & 0xff);
            return String.format("%06d", value % 1000000);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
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
