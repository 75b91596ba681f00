// Part of the stand-in for the smart-home cloud SDK (not served): the cloud's light scenes (the
// lighting extension, TuyaLightSceneSdk), kept in memory per home beside TuyaCloud's homes, rooms
// and devices, and answered on the main thread. A light scene belongs to a room of the home; its
// actions set data points (by code) of the room's lights and light groups. Previewing or running
// actions sets those data points on the cloud's devices, which report them to their listeners.
package com.tuya.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.tuya.light.android.callback.ITuyaLightResultCallback;
import com.tuya.light.android.scene.api.ITuyaLightScene;
import com.tuya.light.android.scene.api.ITuyaLightSceneManager;
import com.tuya.light.android.scene.bean.TuyaLightAreaBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneActionBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneActionDpBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneFunctionBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneIconsBean;
import com.tuya.light.android.scene.bean.TuyaLightScenePreviewResultBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationBean;
import com.tuya.light.android.scene.enums.TuyaLightScenePreviewType;
import com.tuya.light.android.scene.enums.TuyaLightSceneType;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TuyaLightSceneCloud {

    public static final String NO_SUCH_ROOM = "ROOM_NOT_EXIST";
    public static final String NOT_A_LIGHT = "DEVICE_NOT_LIGHT";
    public static final String BAD_SCENE = "SCENE_PARAM_ILLEGAL";

    /** the icons a scene may take; "dianji" is the one a new scene starts with */
    private static final List<String> ICONS = Arrays.asList("dianji", "reading", "sleep", "party");

    private static final TuyaLightSceneCloud INSTANCE = new TuyaLightSceneCloud();

    public static TuyaLightSceneCloud getInstance() {
        return INSTANCE;
    }

    private final Map<Long, List<TuyaLightSceneBean>> scenes = new LinkedHashMap<>();
    private long lastId = 7000;

    public synchronized void reset() {
        scenes.clear();
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static <T> void fail(ITuyaLightResultCallback<T> callback, String code, String message) {
        post(() -> callback.onFailure(code, message));
    }

    private static <T> void answer(ITuyaLightResultCallback<T> callback, T result) {
        post(() -> callback.onSuccess(result));
    }

    /** the home for a member of it, else null (and the callback told) */
    private static HomeBean home(long homeId, ITuyaLightResultCallback<?> callback) {
        HomeBean home = TuyaHomeSdk.newHomeInstance(homeId).getHomeBean();
        if (home == null) {
            fail(callback, TuyaCloud.NO_SUCH_HOME, "no home " + homeId + " of this user");
        }
        return home;
    }

    private static String iconUrl(String name, boolean chosen) {
        return "asset:///light_scene/scene_icon_" + name + (chosen ? "_chosen" : "") + ".png";
    }

    /** the icon as shown when chosen, for an icon of the catalogue */
    private static String clickIcon(String icon) {
        for (String name : ICONS) {
            if (iconUrl(name, false).equals(icon)) {
                return iconUrl(name, true);
            }
        }
        return icon;
    }

    private List<TuyaLightSceneBean> scenesOf(long homeId) {
        List<TuyaLightSceneBean> list = scenes.get(homeId);
        if (list == null) {
            list = new ArrayList<>();
            scenes.put(homeId, list);
        }
        return list;
    }

    private TuyaLightSceneBean find(long homeId, String code) {
        for (TuyaLightSceneBean scene : scenesOf(homeId)) {
            if (scene.getCode().equals(code) || scene.getSceneId().equals(code)) {
                return scene;
            }
        }
        return null;
    }

    /** a copy the app may change without changing the cloud */
    private static TuyaLightSceneBean copy(TuyaLightSceneBean scene) {
        TuyaLightSceneBean bean = new TuyaLightSceneBean();
        bean.setSceneId(scene.getSceneId());
        bean.setCode(scene.getCode());
        bean.setActualRuleId(scene.getActualRuleId());
        bean.setOwnerId(scene.getOwnerId());
        bean.setParentRegionId(scene.getParentRegionId());
        bean.setName(scene.getName());
        bean.setIcon(scene.getIcon());
        bean.setClickIcon(scene.getClickIcon());
        bean.setSort(scene.getSort());
        bean.setSceneType(scene.getSceneType());
        bean.setEnabled(scene.isEnabled());
        bean.setActions(copyActions(scene.getActions()));
        return bean;
    }

    private static List<TuyaLightSceneActionBean> copyActions(List<TuyaLightSceneActionBean> actions) {
        List<TuyaLightSceneActionBean> list = new ArrayList<>();
        for (TuyaLightSceneActionBean action : actions == null ? new ArrayList<TuyaLightSceneActionBean>() : actions) {
            TuyaLightSceneActionBean a = new TuyaLightSceneActionBean();
            a.setId(action.getId());
            a.setEntityId(action.getEntityId());
            a.setEntityName(action.getEntityName());
            a.setActionExecutor(action.getActionExecutor());
            a.setExecutorProperty(wire(action.getExecutorProperty()));
            a.setExtraProperty(wire(action.getExtraProperty()));
            list.add(a);
        }
        return list;
    }

    /** the map as it comes back from the cloud: its values as JSON carries them */
    private static Map<String, Object> wire(Map<String, Object> map) {
        return map == null ? new HashMap<>() : new HashMap<>(JSON.parseObject(JSON.toJSONString(map)));
    }

    private static ArrayList<TuyaLightSceneBean> copies(List<TuyaLightSceneBean> list) {
        ArrayList<TuyaLightSceneBean> result = new ArrayList<>();
        for (TuyaLightSceneBean scene : list) {
            result.add(copy(scene));
        }
        return result;
    }

    private static RoomBean room(HomeBean home, String roomId) {
        for (RoomBean room : home.getRooms()) {
            if (String.valueOf(room.getRoomId()).equals(roomId)) {
                return room;
            }
        }
        return null;
    }

    private static boolean isLight(DeviceBean device) {
        for (SchemaBean s : device.getSchemaMap().values()) {
            if ("switch_led".equals(s.getCode()) || "led_switch".equals(s.getCode())) {
                return true;
            }
        }
        return false;
    }

    /** the home's devices an action sets, or null when the entity is not a light of the home */
    private static List<DeviceBean> devicesOf(HomeBean home, TuyaLightSceneActionBean action) {
        List<DeviceBean> list = new ArrayList<>();
        if ("lightGroup".equals(action.getActionExecutor())) {
            List<DeviceBean> members = null;
            try {
                members = TuyaGroupCloud.getInstance().getGroupDeviceList(Long.parseLong(action.getEntityId()));
            } catch (NumberFormatException e) {
                // not a group id
            }
            if (members != null) {
                list.addAll(members);
            }
        } else {
            DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(action.getEntityId());
            if (device != null) {
                list.add(device);
            }
        }
        for (DeviceBean device : list) {
            if (!String.valueOf(home.getHomeId()).equals(device.getOwnerId()) || !isLight(device)) {
                return null;
            }
        }
        return list.isEmpty() ? null : list;
    }

    /** a wrong entity in the actions, or null when every action sets lights of the home */
    private static String badAction(HomeBean home, List<TuyaLightSceneActionBean> actions) {
        for (TuyaLightSceneActionBean action : actions) {
            if (devicesOf(home, action) == null) {
                return "no light " + action.getEntityId() + " in home " + home.getHomeId();
            }
        }
        return null;
    }

    /**
     * Sets the actions' data points on their lights (by the lights' schema: codes to ids); answers
     * the entities that could not be set (unknown, offline, no such data point).
     */
    private static TuyaLightScenePreviewResultBean apply(HomeBean home, List<TuyaLightSceneActionBean> actions) {
        TuyaLightScenePreviewResultBean result = new TuyaLightScenePreviewResultBean();
        for (TuyaLightSceneActionBean action : actions == null ? new ArrayList<TuyaLightSceneActionBean>() : actions) {
            List<DeviceBean> devices = devicesOf(home, action);
            boolean failed = devices == null;
            for (DeviceBean device : devices == null ? new ArrayList<DeviceBean>() : devices) {
                Map<String, Object> dps = new LinkedHashMap<>();
                for (Map.Entry<String, Object> dp : action.getExecutorProperty().entrySet()) {
                    SchemaBean s = schema(device, dp.getKey());
                    if (s != null) {
                        dps.put(s.getId(), dp.getValue());
                    }
                }
                if (dps.isEmpty() || !Boolean.TRUE.equals(device.getIsOnline())) {
                    failed = true;
                    continue;
                }
                TuyaHomeSdk.newDeviceInstance(device.getDevId()).publishDps(JSON.toJSONString(dps), null);
            }
            if (failed) {
                result.getFailActions().add(action.getEntityId());
            }
        }
        return result;
    }

    /** the device's data point with this code, or null */
    static SchemaBean schema(DeviceBean device, String code) {
        for (SchemaBean s : device.getSchemaMap().values()) {
            if (s.getCode() != null && s.getCode().equals(code)) {
                return s;
            }
        }
        return null;
    }

    private static ValueSchemaBean range(SchemaBean s) {
        ValueSchemaBean range = JSON.parseObject(s.getProperty() == null ? "{}" : s.getProperty(), ValueSchemaBean.class);
        return range == null ? new ValueSchemaBean() : range;
    }

    private static TuyaLightSceneActionDpBean dp(SchemaBean s, boolean editable, Object defaultValue, String valueType) {
        TuyaLightSceneActionDpBean dp = new TuyaLightSceneActionDpBean();
        dp.setDpId(Integer.parseInt(s.getId()));
        dp.setDpCode(s.getCode());
        dp.setDpName(s.getName());
        dp.setEditable(editable);
        dp.setDefaultValue(defaultValue);
        dp.setValueType(valueType);
        if ("value".equals(s.getSchemaType())) {
            dp.setValueSceheamData(range(s));
        }
        return dp;
    }

    /**
     * What a light offers a scene, from its data points: white light (brightness, colour
     * temperature), colour light (colour data) and the mixed light (mix_rgbcw); work_mode is set
     * along with them, not by the user.
     */
    private static ArrayList<TuyaLightSceneFunctionBean> functions(DeviceBean device) {
        ArrayList<TuyaLightSceneFunctionBean> list = new ArrayList<>();
        SchemaBean mode = schema(device, "work_mode");
        SchemaBean bright = schema(device, "bright_value");
        SchemaBean temp = schema(device, "temp_value");
        SchemaBean colour = schema(device, "colour_data");
        SchemaBean mix = schema(device, "mix_rgbcw");
        if (bright != null || temp != null) {
            TuyaLightSceneFunctionBean white = new TuyaLightSceneFunctionBean();
            white.setFunctionCode("white_light");
            if (mode != null) {
                white.getDataPoints().add(dp(mode, false, "white", "enum"));
            }
            if (bright != null) {
                white.getDataPoints().add(dp(bright, true, range(bright).getMax(), "value"));
            }
            if (temp != null) {
                white.getDataPoints().add(dp(temp, true, range(temp).getMax(), "value"));
            }
            list.add(white);
        }
        if (colour != null) {
            TuyaLightSceneFunctionBean colourLight = new TuyaLightSceneFunctionBean();
            colourLight.setFunctionCode("color_light");
            if (mode != null) {
                colourLight.getDataPoints().add(dp(mode, false, "colour", "enum"));
            }
            // the older colour format (color1) is the one of Wi-Fi lights with the first data points
            int id = Integer.parseInt(colour.getId());
            boolean wifi = device.getProductBean() != null && device.getProductBean().hasWifi();
            colourLight.getDataPoints().add(dp(colour, true, "", wifi && id > 0 && id <= 10 ? "color1" : "color2"));
            list.add(colourLight);
        }
        if (mix != null) {
            TuyaLightSceneFunctionBean mixLight = new TuyaLightSceneFunctionBean();
            mixLight.setFunctionCode("mix_light");
            mixLight.getDataPoints().add(dp(mix, true, "", "string"));
            list.add(mixLight);
        }
        return list;
    }

    public final ITuyaLightSceneManager manager = new ITuyaLightSceneManager() {
        @Override
        public void getAllLightSceneList(long homeId, ITuyaLightResultCallback<ArrayList<TuyaLightSceneBean>> callback) {
            synchronized (TuyaLightSceneCloud.this) {
                if (home(homeId, callback) != null) {
                    List<TuyaLightSceneBean> list = new ArrayList<>(scenesOf(homeId));
                    list.sort(Comparator.comparingInt(TuyaLightSceneBean::getSort));
                    answer(callback, copies(list));
                }
            }
        }

        @Override
        public void getLightSceneDetail(long homeId, String code, ITuyaLightResultCallback<TuyaLightSceneBean> callback) {
            synchronized (TuyaLightSceneCloud.this) {
                if (home(homeId, callback) == null) {
                    return;
                }
                TuyaLightSceneBean scene = find(homeId, code);
                if (scene == null) {
                    fail(callback, TuyaCloud.NO_SUCH_SCENE, "no light scene " + code);
                } else {
                    answer(callback, copy(scene));
                }
            }
        }

        @Override
        public void createLightScene(long homeId, String parentRegionId, String name, String icon,
                                     List<TuyaLightSceneActionBean> actions, ITuyaLightResultCallback<TuyaLightSceneBean> callback) {
            synchronized (TuyaLightSceneCloud.this) {
                HomeBean home = home(homeId, callback);
                if (home == null) {
                    return;
                }
                if (room(home, parentRegionId) == null) {
                    fail(callback, NO_SUCH_ROOM, "no room " + parentRegionId + " in home " + homeId);
                    return;
                }
                if (name == null || name.isEmpty() || actions == null || actions.isEmpty()) {
                    fail(callback, BAD_SCENE, "a light scene needs a name and an action");
                    return;
                }
                String bad = badAction(home, actions);
                if (bad != null) {
                    fail(callback, NOT_A_LIGHT, bad);
                    return;
                }
                TuyaLightSceneBean scene = new TuyaLightSceneBean();
                long id = ++lastId;
                scene.setSceneId("ls" + id);
                scene.setCode("lsc" + id);
                scene.setActualRuleId("lsr" + id);
                scene.setOwnerId(String.valueOf(homeId));
                scene.setParentRegionId(parentRegionId);
                scene.setName(name);
                scene.setIcon(icon);
                scene.setClickIcon(clickIcon(icon));
                scene.setSceneType(TuyaLightSceneType.Custom.getValue());
                scene.setActions(copyActions(actions));
                int sort = 0;
                for (TuyaLightSceneBean other : scenesOf(homeId)) {
                    if (parentRegionId.equals(other.getParentRegionId())) {
                        sort = Math.max(sort, other.getSort() + 1);
                    }
                }
                scene.setSort(sort);
                scenesOf(homeId).add(scene);
                answer(callback, copy(scene));
            }
        }

        @Override
        public void editLightScene(long homeId, TuyaLightSceneBean bean, ITuyaLightResultCallback<TuyaLightSceneBean> callback) {
            synchronized (TuyaLightSceneCloud.this) {
                HomeBean home = home(homeId, callback);
                if (home == null) {
                    return;
                }
                TuyaLightSceneBean scene = bean.getCode() != null ? find(homeId, bean.getCode()) : null;
                if (scene == null && bean.getSceneId() != null) {
                    scene = find(homeId, bean.getSceneId());
                }
                if (scene == null) {
                    fail(callback, TuyaCloud.NO_SUCH_SCENE, "no light scene " + bean.getCode());
                    return;
                }
                if (room(home, bean.getParentRegionId()) == null) {
                    fail(callback, NO_SUCH_ROOM, "no room " + bean.getParentRegionId() + " in home " + homeId);
                    return;
                }
                if (bean.getName() == null || bean.getName().isEmpty() || bean.getActions() == null || bean.getActions().isEmpty()) {
                    fail(callback, BAD_SCENE, "a light scene needs a name and an action");
                    return;
                }
                String bad = badAction(home, bean.getActions());
                if (bad != null) {
                    fail(callback, NOT_A_LIGHT, bad);
                    return;
                }
                scene.setName(bean.getName());
                scene.setIcon(bean.getIcon());
                scene.setClickIcon(clickIcon(bean.getIcon()));
                scene.setParentRegionId(bean.getParentRegionId());
                scene.setActions(copyActions(bean.getActions()));
                answer(callback, copy(scene));
            }
        }

        @Override
        public void sortLightScene(long homeId, String roomId, List<String> codes,
                                   ITuyaLightResultCallback<ArrayList<TuyaLightSceneBean>> callback) {
            synchronized (TuyaLightSceneCloud.this) {
                if (home(homeId, callback) == null) {
                    return;
                }
                List<TuyaLightSceneBean> sorted = new ArrayList<>();
                for (String code : codes) {
                    TuyaLightSceneBean scene = find(homeId, code);
                    if (scene == null || !roomId.equals(scene.getParentRegionId())) {
                        fail(callback, TuyaCloud.NO_SUCH_SCENE, "no light scene " + code + " in room " + roomId);
                        return;
                    }
                    sorted.add(scene);
                }
                for (int i = 0; i < sorted.size(); i++) {
                    sorted.get(i).setSort(i);
                }
                answer(callback, copies(sorted));
            }
        }

        /** The stand-in cloud keeps no light schedules, so no scene is bound to one. */
        @Override
        public void lightSceneBindSchedule(long homeId, String code, ITuyaLightResultCallback<Boolean> callback) {
            synchronized (TuyaLightSceneCloud.this) {
                if (home(homeId, callback) == null) {
                    return;
                }
                if (find(homeId, code) == null) {
                    fail(callback, TuyaCloud.NO_SUCH_SCENE, "no light scene " + code);
                } else {
                    answer(callback, Boolean.FALSE);
                }
            }
        }

        @Override
        public void getLightSceneFunctionList(long homeId, String devId,
                                              ITuyaLightResultCallback<ArrayList<TuyaLightSceneFunctionBean>> callback) {
            if (home(homeId, callback) == null) {
                return;
            }
            DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (device == null || !String.valueOf(homeId).equals(device.getOwnerId())) {
                fail(callback, TuyaCloud.NO_SUCH_DEVICE, "no device " + devId + " in home " + homeId);
            } else {
                answer(callback, functions(device));
            }
        }

        /** A group's lights are of one product: the group offers what its first light offers. */
        @Override
        public void getLightSceneFunctionListByGroup(long homeId, long groupId,
                                                     ITuyaLightResultCallback<ArrayList<TuyaLightSceneFunctionBean>> callback) {
            if (home(homeId, callback) == null) {
                return;
            }
            List<DeviceBean> devices = TuyaGroupCloud.getInstance().getGroupDeviceList(groupId);
            if (devices == null) {
                fail(callback, TuyaCloud.NO_SUCH_DEVICE, "no group " + groupId);
            } else {
                answer(callback, devices.isEmpty() ? new ArrayList<>() : functions(devices.get(0)));
            }
        }

        /** The stand-in cloud has no ready-made situations for any light. */
        @Override
        public void getLightSceneSituationList(long homeId, String devId,
                                               ITuyaLightResultCallback<ArrayList<TuyaLightSceneSituationBean>> callback) {
            if (home(homeId, callback) != null) {
                answer(callback, new ArrayList<>());
            }
        }

        @Override
        public void lightSceneIcons(long homeId, ITuyaLightResultCallback<TuyaLightSceneIconsBean> callback) {
            TuyaLightSceneIconsBean icons = new TuyaLightSceneIconsBean();
            for (String name : ICONS) {
                icons.getDefaultList().add(iconUrl(name, false));
                icons.getClickList().add(iconUrl(name, true));
            }
            answer(callback, icons);
        }

        @Override
        public void requestAreas(ArrayList<TuyaLightAreaBean> areas, ITuyaLightResultCallback<ArrayList<TuyaLightAreaBean>> callback) {
            ArrayList<TuyaLightAreaBean> result = new ArrayList<>();
            for (TuyaLightAreaBean area : areas == null ? new ArrayList<TuyaLightAreaBean>() : areas) {
                List<DeviceBean> lights = new ArrayList<>();
                for (DeviceBean device : area.getDeviceList()) {
                    if (isLight(device)) {
                        lights.add(device);
                    }
                }
                List<GroupBean> groups = new ArrayList<>();
                for (GroupBean group : area.getGroupList()) {
                    List<DeviceBean> members = TuyaGroupCloud.getInstance().getGroupDeviceList(group.getId());
                    if (members != null && !members.isEmpty() && members.stream().allMatch(TuyaLightSceneCloud::isLight)) {
                        group.setDeviceBeans(members);
                        groups.add(group);
                    }
                }
                area.setDeviceList(lights);
                area.setGroupList(groups);
                result.add(area);
            }
            answer(callback, result);
        }

        @Override
        public void previewLightScene(long homeId, List<TuyaLightSceneActionBean> actions, String parentRegionId,
                                      TuyaLightScenePreviewType type, ITuyaLightResultCallback<TuyaLightScenePreviewResultBean> callback) {
            HomeBean home = home(homeId, callback);
            if (home != null) {
                answer(callback, apply(home, actions));
            }
        }

        @Override
        public void lightSceneBrightPreview(long homeId, List<TuyaLightSceneActionBean> actions, int originPercent, int targetPercent,
                                            ITuyaLightResultCallback<TuyaLightScenePreviewResultBean> callback) {
            HomeBean home = home(homeId, callback);
            if (home == null) {
                return;
            }
            if (originPercent <= 0 || targetPercent <= 0) {
                fail(callback, BAD_SCENE, "brightness " + originPercent + "% to " + targetPercent + "%");
                return;
            }
            List<TuyaLightSceneActionBean> scaled = copyActions(actions);
            for (TuyaLightSceneActionBean action : scaled) {
                Object bright = action.getExecutorProperty().get("bright_value");
                List<DeviceBean> devices = devicesOf(home, action);
                SchemaBean s = devices == null ? null : schema(devices.get(0), "bright_value");
                if (bright instanceof Number && s != null) {
                    ValueSchemaBean range = range(s);
                    long value = Math.round(((Number) bright).doubleValue() * targetPercent / originPercent);
                    action.getExecutorProperty().put("bright_value", (int) Math.max(range.getMin(), Math.min(range.getMax(), value)));
                }
            }
            answer(callback, apply(home, scaled));
        }
    };

    public ITuyaLightScene scene(final String code) {
        return new ITuyaLightScene() {
            @Override
            public void deleteLightScene(long homeId, ITuyaLightResultCallback<Boolean> callback) {
                synchronized (TuyaLightSceneCloud.this) {
                    if (home(homeId, callback) == null) {
                        return;
                    }
                    TuyaLightSceneBean scene = find(homeId, code);
                    if (scene == null) {
                        fail(callback, TuyaCloud.NO_SUCH_SCENE, "no light scene " + code);
                    } else {
                        scenesOf(homeId).remove(scene);
                        answer(callback, Boolean.TRUE);
                    }
                }
            }

            @Override
            public void executeLightScene(long homeId, ITuyaLightResultCallback<Boolean> callback) {
                synchronized (TuyaLightSceneCloud.this) {
                    HomeBean home = home(homeId, callback);
                    if (home == null) {
                        return;
                    }
                    TuyaLightSceneBean scene = find(homeId, code);
                    if (scene == null) {
                        fail(callback, TuyaCloud.NO_SUCH_SCENE, "no light scene " + code);
                    } else {
                        apply(home, scene.getActions());
                        answer(callback, Boolean.TRUE);
                    }
                }
            }
        };
    }
}
