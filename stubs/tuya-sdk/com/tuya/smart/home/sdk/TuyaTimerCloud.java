// Part of the stand-in for the smart-home cloud SDK (not served): the cloud's device and group
// timers, kept in memory per device (or group) and task name, answered on the main thread; and
// its timer API calls (CloudApis): the device's time zone, whether a timer can notify the phone,
// and a device's timers in UTC for a Bluetooth device to keep.
package com.tuya.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.android.network.CloudApi;
import com.tuya.smart.android.network.CloudApis;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class TuyaTimerCloud {

    public static final String NO_SUCH_TIMER = "TIMER_NOT_EXIST";
    public static final String BAD_TIMER = "TIMER_PARAM_ILLEGAL";

    private static final TuyaTimerCloud INSTANCE = new TuyaTimerCloud();

    public static TuyaTimerCloud getInstance() {
        return INSTANCE;
    }

    /** owner ("d:"+devId or "g:"+groupId) to task name to timers */
    private final Map<String, Map<String, List<Timer>>> timers = new LinkedHashMap<>();
    private String homeTimezoneId = "";
    private long lastId = 20000;

    public synchronized void reset() {
        timers.clear();
        homeTimezoneId = "";
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static String owner(String id, TimerDeviceTypeEnum type) {
        return (type == TimerDeviceTypeEnum.GROUP ? "g:" : "d:") + id;
    }

    /** null when the device or group is in the cloud, else the error */
    private static String missing(String id, TimerDeviceTypeEnum type) {
        if (id == null) {
            return TuyaCloud.NO_SUCH_DEVICE;
        }
        if (type == TimerDeviceTypeEnum.GROUP) {
            try {
                return TuyaGroupCloud.getInstance().getGroupBean(Long.parseLong(id)) == null ? TuyaCloud.NO_SUCH_DEVICE : null;
            } catch (NumberFormatException e) {
                return TuyaCloud.NO_SUCH_DEVICE;
            }
        }
        return TuyaHomeSdk.getDataInstance().getDeviceBean(id) == null ? TuyaCloud.NO_SUCH_DEVICE : null;
    }

    private Map<String, List<Timer>> tasks(String owner) {
        Map<String, List<Timer>> map = timers.get(owner);
        if (map == null) {
            map = new LinkedHashMap<>();
            timers.put(owner, map);
        }
        return map;
    }

    private Timer find(String owner, String timerId) {
        for (List<Timer> list : tasks(owner).values()) {
            for (Timer t : list) {
                if (t.getTimerId().equals(timerId)) {
                    return t;
                }
            }
        }
        return null;
    }

    /** copies the builder into the timer; false when its actions are not {"time":..,"dps":{..}} */
    private static boolean fill(Timer t, TuyaTimerBuilder b) {
        try {
            JSONObject actions = JSON.parseObject(b.getActions());
            String time = actions.getString("time");
            JSONObject dps = actions.getJSONObject("dps");
            if (time == null || !time.matches("\\d{2}:\\d{2}") || dps == null) {
                return false;
            }
            t.setTime(time);
            t.setValue(dps.toJSONString());
        } catch (RuntimeException e) {
            return false;
        }
        t.setLoops(b.getLoops() == null ? "0000000" : b.getLoops());
        t.setStatus(b.getStatus());
        t.setRemark(b.getAliasName());
        t.setAppPush(b.isAppPush());
        return true;
    }

    /** a new timer under the builder's task; answers its id */
    public synchronized void addTimer(TuyaTimerBuilder b, ITuyaDataCallback<String> callback) {
        String error = missing(b.getDevId(), b.getDeviceType());
        Timer t = new Timer();
        if (error == null && !fill(t, b)) {
            error = BAD_TIMER;
        }
        if (error != null) {
            String e = error;
            post(() -> callback.onError(e, "cannot add the timer"));
            return;
        }
        t.setTimerId(String.valueOf(++lastId));
        String task = b.getTaskName() == null ? "" : b.getTaskName();
        Map<String, List<Timer>> tasks = tasks(owner(b.getDevId(), b.getDeviceType()));
        if (!tasks.containsKey(task)) {
            tasks.put(task, new ArrayList<>());
        }
        tasks.get(task).add(t);
        post(() -> callback.onSuccess(t.getTimerId()));
    }

    /** changes the timer the builder's timer id names */
    public synchronized void updateTimer(TuyaTimerBuilder b, IResultCallback callback) {
        String error = missing(b.getDevId(), b.getDeviceType());
        Timer t = error == null ? find(owner(b.getDevId(), b.getDeviceType()), String.valueOf(b.getTimerId())) : null;
        if (error == null && t == null) {
            error = NO_SUCH_TIMER;
        }
        if (error == null) {
            Timer changed = new Timer();
            if (fill(changed, b)) {
                fill(t, b);
            } else {
                error = BAD_TIMER;
            }
        }
        String e = error;
        post(() -> {
            if (e == null) {
                callback.onSuccess();
            } else {
                callback.onError(e, "cannot update the timer");
            }
        });
    }

    /** turns the timers on or off, or deletes them */
    public synchronized void updateTimerStatus(String id, TimerDeviceTypeEnum type, List<String> timerIds,
                                               TimerUpdateEnum update, IResultCallback callback) {
        String error = missing(id, type);
        String owner = owner(id, type);
        if (error == null) {
            for (String timerId : timerIds) {
                if (find(owner, timerId) == null) {
                    error = NO_SUCH_TIMER;
                }
            }
        }
        if (error == null) {
            for (String timerId : timerIds) {
                apply(owner, find(owner, timerId), update);
            }
        }
        String e = error;
        post(() -> {
            if (callback == null) {
                return;
            }
            if (e == null) {
                callback.onSuccess();
            } else {
                callback.onError(e, "cannot update the timers");
            }
        });
    }

    /** turns every timer of the task on or off, or deletes them all */
    public synchronized void updateCategoryTimerStatus(String task, String id, TimerDeviceTypeEnum type,
                                                       TimerUpdateEnum update, IResultCallback callback) {
        String error = missing(id, type);
        if (error == null) {
            String owner = owner(id, type);
            List<Timer> list = tasks(owner).get(task);
            if (list != null) {
                for (Timer t : new ArrayList<>(list)) {
                    apply(owner, t, update);
                }
            }
        }
        String e = error;
        post(() -> {
            if (callback == null) {
                return;
            }
            if (e == null) {
                callback.onSuccess();
            } else {
                callback.onError(e, "cannot update the timers");
            }
        });
    }

    private void apply(String owner, Timer t, TimerUpdateEnum update) {
        if (update == TimerUpdateEnum.DELETE) {
            for (List<Timer> list : tasks(owner).values()) {
                list.remove(t);
            }
        } else {
            t.setStatus(update == TimerUpdateEnum.OPEN ? 1 : 0);
        }
    }

    /** every task of the device or group with its timers */
    public synchronized void getAllTimerList(String id, TimerDeviceTypeEnum type, ITuyaDataCallback<List<TimerTask>> callback) {
        String error = missing(id, type);
        if (error != null) {
            post(() -> callback.onError(error, "no timers"));
            return;
        }
        List<TimerTask> list = new ArrayList<>();
        for (Map.Entry<String, List<Timer>> e : tasks(owner(id, type)).entrySet()) {
            TimerTask task = new TimerTask();
            task.setCategory(e.getKey());
            task.setTimerList(new ArrayList<>(e.getValue()));
            list.add(task);
        }
        post(() -> callback.onSuccess(list));
    }

    /** the home's time zone for group timers; "" until set */
    public synchronized String getTimezoneId() {
        return homeTimezoneId;
    }

    public synchronized void updateTimeZone(String timezoneId, IResultCallback callback) {
        if (timezoneId == null || TimeZone.getTimeZone(timezoneId).getID().equals("GMT") && !"GMT".equals(timezoneId)) {
            post(() -> callback.onError(BAD_TIMER, "unknown time zone " + timezoneId));
            return;
        }
        homeTimezoneId = timezoneId;
        post(callback::onSuccess);
    }

    /**
     * The device's timers with their time in UTC (and the weekdays moved where the day changes),
     * for a Bluetooth device that runs its timers itself; only the named ones when ids are given.
     */
    synchronized Map<String, Object> utcTimers(String devId, String timerIds) {
        List<String> wanted = timerIds == null || timerIds.isEmpty() ? null : Arrays.asList(timerIds.split(","));
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        TimeZone zone = TimeZone.getTimeZone(device.getTimezoneId() == null ? "UTC" : device.getTimezoneId());
        int offsetMinutes = zone.getRawOffset() / 60000;
        List<Map<String, Object>> list = new ArrayList<>();
        for (List<Timer> task : tasks(owner(devId, TimerDeviceTypeEnum.DEVICE)).values()) {
            for (Timer t : task) {
                if (wanted != null && !wanted.contains(t.getTimerId())) {
                    continue;
                }
                int local = Integer.parseInt(t.getTime().substring(0, 2)) * 60 + Integer.parseInt(t.getTime().substring(3));
                int utc = local - offsetMinutes;
                int dayShift = utc < 0 ? -1 : utc >= 24 * 60 ? 1 : 0;
                utc = (utc + 24 * 60) % (24 * 60);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("timerId", t.getTimerId());
                m.put("time", String.format("%02d:%02d", utc / 60, utc % 60));
                m.put("loops", shift(t.getLoops(), dayShift));
                m.put("dps", t.getValue());
                m.put("status", t.getStatus());
                list.add(m);
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("timers", list);
        return result;
    }

    /** weekday flags (Sunday first) moved by a day */
    private static String shift(String loops, int days) {
        if (loops == null || loops.length() != 7 || days == 0) {
            return loops;
        }
        return days > 0 ? loops.charAt(6) + loops.substring(0, 6) : loops.substring(1) + loops.charAt(0);
    }

    private static DeviceBean device(JSONObject p, String key) throws CloudApi.CloudApiException {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(p.getString(key));
        if (device == null) {
            throw new CloudApi.CloudApiException(TuyaCloud.NO_SUCH_DEVICE, "no device " + p.getString(key));
        }
        return device;
    }

    /** the timer API calls, registered in CloudApis */
    public static void register() {
        CloudApis.add("tuya.m.device.timezone.update", (api, v, p) -> {
            device(p, "devId").setTimezoneId(p.getString("timezoneId"));
            return true;
        });
        CloudApis.add("tuya.m.timer.support.notice", (api, v, p) -> {
            if (p.getIntValue("bizType") == 0) {
                device(p, "bizId");
                return true;
            }
            return missing(p.getString("bizId"), TimerDeviceTypeEnum.GROUP) == null;
        });
        CloudApis.add("tuya.m.timer.clean.local.list", (api, v, p) -> {
            device(p, "devId");
            return getInstance().utcTimers(p.getString("devId"), p.getString("timerIds"));
        });
    }
}
