// Part of the stand-in for the smart-home cloud SDK (not served): the cloud itself, kept in memory.
// It holds users, homes with their members and rooms, devices with their data points, and scenes,
// and answers the SDK's handles (TuyaHomeSdk) through the callbacks the caller passes, on the main
// thread. A device joins a home with pairDevice (where pairing ends); a scene run sets the data
// points of its devices, which then report them to their listeners.
package com.tuya.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.android.user.api.IUidLoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeMember;
import com.tuya.smart.home.sdk.api.ITuyaHomeScene;
import com.tuya.smart.home.sdk.api.ITuyaHomeSceneManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaMemberResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaUser;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps accounts, homes, devices, listeners and the signed-in user in process memory. Each call is
 * checked through loggedIn, memberHome, adminHome or memberDevice, and failures reach the caller's
 * onError instead of coming back as a network reply. Ids for devices, homes, rooms, members and
 * scenes all come from one shared counter, so no two of them share a number within a run. reset
 * empties this state and the state of the other in-memory clouds.
 */
public class TuyaCloud {

    public static final String NOT_LOGGED_IN = "USER_SESSION_LOSS";
    public static final String WRONG_PASSWORD = "USER_PASSWD_WRONG";
    public static final String NO_SUCH_USER = "USER_NOT_EXIST";
    public static final String NO_SUCH_HOME = "HOME_NOT_EXIST";
    public static final String NO_PERMISSION = "NO_PERMISSION";
    public static final String NO_SUCH_DEVICE = "DEVICE_NOT_EXIST";
    public static final String NO_SUCH_SCENE = "SCENE_NOT_EXIST";

    private static final TuyaCloud INSTANCE = new TuyaCloud();

    public static TuyaCloud getInstance() {
        return INSTANCE;
    }

    private static class Account {
        User user;
        String passwd;
    }

    private static class Home {
        long id;
        String name;
        String geoName;
        double lon;
        double lat;
        List<RoomBean> rooms = new ArrayList<>();
        Map<String, MemberBean> members = new LinkedHashMap<>();
        List<String> devIds = new ArrayList<>();
        /** the home's scenes, kept by the scene library stand-in (one store for both APIs) */
        List<SceneBean> scenes = new com.tuya.smart.scene.lib.service.SceneBeanList(() -> id);
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<Long, Home> homes = new LinkedHashMap<>();
    private final Map<String, DeviceBean> devices = new LinkedHashMap<>();
    private final Map<String, Long> deviceHome = new HashMap<>();
    private final Map<String, List<IDevListener>> listeners = new HashMap<>();
    private User current;
    private long lastId = 1000;

    private long nextId() {
        return ++lastId;
    }

    private void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Back to an empty cloud: no users, homes, devices or scenes (a test's fresh start).
     */
    public synchronized void reset() {
        accounts.clear();
        homes.clear();
        devices.clear();
        deviceHome.clear();
        listeners.clear();
        com.tuya.smart.home.sdk.api.TuyaHomeListeners.clear();
        current = null;
        com.tuya.smart.scene.lib.service.SceneLibCloud.INSTANCE.reset();
        TuyaGroupCloud.getInstance().reset();
        TuyaHomepageCloudApis.resetConfig();
        TuyaLightSceneCloud.getInstance().reset();
        TuyaTimerCloud.getInstance().reset();
        TuyaPanelI18nCloud.getInstance().reset();
        TuyaCloudStorageCloud.getInstance().reset();
        TuyaDeviceInfoCloud.getInstance().reset();
        TuyaLockCloud.getInstance().reset();
        com.tuya.smart.camera.standin.CameraSimulator.reset();
        com.tuya.smart.android.ble.BleTransparentChannel.getInstance().reset();
        com.tuya.smart.android.ble.BleTransferChannel.getInstance().reset();
        com.tuya.smart.panel.ota.standin.FirmwareCloud.getInstance().reset();
    }

    // ---- what the cloud checks on every call

    private boolean loggedIn(ErrorSink sink) {
        if (current == null) {
            sink.error(NOT_LOGGED_IN, "not logged in");
            return false;
        }
        return true;
    }

    private Home memberHome(long homeId, ErrorSink sink) {
        if (!loggedIn(sink)) {
            return null;
        }
        Home home = homes.get(homeId);
        if (home == null) {
            sink.error(NO_SUCH_HOME, "no home " + homeId);
            return null;
        }
        if (!home.members.containsKey(current.getUid())) {
            sink.error(NO_PERMISSION, "not a member of home " + homeId);
            return null;
        }
        return home;
    }

    private Home adminHome(long homeId, ErrorSink sink) {
        Home home = memberHome(homeId, sink);
        if (home != null && !home.members.get(current.getUid()).isAdmin()) {
            sink.error(NO_PERMISSION, "not an admin of home " + homeId);
            return null;
        }
        return home;
    }

    private DeviceBean memberDevice(String devId, ErrorSink sink) {
        Long homeId = deviceHome.get(devId);
        if (homeId == null) {
            sink.error(NO_SUCH_DEVICE, "no device " + devId);
            return null;
        }
        return memberHome(homeId, sink) == null ? null : devices.get(devId);
    }

    private interface ErrorSink {
        void error(String code, String message);
    }

    private HomeBean homeBean(Home home) {
        HomeBean bean = new HomeBean();
        bean.setHomeId(home.id);
        bean.setName(home.name);
        bean.setGeoName(home.geoName);
        bean.setLon(home.lon);
        bean.setLat(home.lat);
        bean.setAdmin(home.members.get(current.getUid()).isAdmin());
        bean.setRooms(new ArrayList<>(home.rooms));
        List<DeviceBean> list = new ArrayList<>();
        for (String devId : home.devIds) {
            list.add(devices.get(devId));
        }
        bean.setDeviceList(list);
        return bean;
    }

    private MemberBean addMember(Home home, User user, boolean admin) {
        MemberBean member = new MemberBean();
        member.setMemberId(nextId());
        member.setHomeId(home.id);
        member.setUid(user.getUid());
        member.setAccount(user.getUsername());
        member.setNickName(user.getNickName());
        member.setAdmin(admin);
        home.members.put(user.getUid(), member);
        return member;
    }

    private List<IDevListener> listenersOf(String devId) {
        List<IDevListener> list = listeners.get(devId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    private void removeDevice(String devId) {
        Long homeId = deviceHome.remove(devId);
        devices.remove(devId);
        if (homeId != null && homes.get(homeId) != null) {
            homes.get(homeId).devIds.remove(devId);
        }
        for (IDevListener l : listenersOf(devId)) {
            l.onRemoved(devId);
        }
        listeners.remove(devId);
        if (homeId != null) {
            com.tuya.smart.home.sdk.api.TuyaHomeListeners.deviceRemoved(homeId, devId);
        }
    }

    // ---- the device side

    /**
     * A device joins the home, online, with its data points at their first values (false, the
     * first enum value, the minimum, ""). This is where pairing ends.
     */
    public DeviceBean pairDevice(long homeId, String name, SchemaBean... schema) {
        DeviceBean device = new DeviceBean();
        device.setDevId("vdev" + nextId());
        device.setName(name);
        // The MAC is built from the id counter and starts with 02, the locally administered range,
        // whereas a real device reports its own hardware address; for example, lastId 1025 (0x401)
        // gives 02:00:00:00:04:01.
        device.setMac(String.format("02:00:00:00:%02x:%02x", (lastId >> 8) & 0xff, lastId & 0xff));
        device.setTimezoneId(java.util.TimeZone.getDefault().getID());
        for (SchemaBean s : schema) {
            device.getSchemaMap().put(s.getId(), s);
            device.getDps().put(s.getId(), firstValue(s));
        }
        devices.put(device.getDevId(), device);
        deviceHome.put(device.getDevId(), homeId);
        device.setOwnerId(String.valueOf(homeId));
        homes.get(homeId).devIds.add(device.getDevId());
        return device;
    }

    /** the home (of any user) the room belongs to, or 0 */
    public synchronized long homeOfRoom(long roomId) {
        for (Home home : homes.values()) {
            for (RoomBean room : home.rooms) {
                if (room.getRoomId() == roomId) {
                    return home.id;
                }
            }
        }
        return 0;
    }

    /** the members of the home, or none */
    synchronized List<MemberBean> membersOf(long homeId) {
        Home home = homes.get(homeId);
        return home == null ? new ArrayList<>() : new ArrayList<>(home.members.values());
    }

    /** the device comes into or goes out of reach: its listeners hear of it */
    public void setDeviceOnline(String devId, boolean online) {
        DeviceBean device = devices.get(devId);
        if (device != null) {
            device.setIsOnline(online);
            post(() -> {
                for (IDevListener l : listenersOf(devId)) {
                    l.onStatusChanged(devId, online);
                }
            });
        }
    }

    /** the device's name or picture changed: its listeners hear of it */
    public void deviceInfoChanged(String devId) {
        post(() -> {
            for (IDevListener l : listenersOf(devId)) {
                l.onDevInfoUpdate(devId);
            }
        });
    }

    /**
     * Ids of the homes the account (the uid it logged in with) is a member of.
     */
    public List<Long> homeIdsOf(String account) {
        List<Long> ids = new ArrayList<>();
        Account a = accounts.get(account);
        for (Home home : homes.values()) {
            if (a != null && home.members.containsKey(a.user.getUid())) {
                ids.add(home.id);
            }
        }
        return ids;
    }

    private static List<String> range(SchemaBean s) {
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(s.getProperty()).getJSONArray("range");
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (Exception e) {
            // no range
        }
        return list;
    }

    private static Object firstValue(SchemaBean s) {
        if ("bool".equals(s.getSchemaType())) {
            return Boolean.FALSE;
        } else if ("enum".equals(s.getSchemaType())) {
            List<String> r = range(s);
            return r.isEmpty() ? "" : r.get(0);
        } else if ("value".equals(s.getSchemaType())) {
            try {
                return new JSONObject(s.getProperty()).getInt("min");
            } catch (Exception e) {
                return 0;
            }
        }
        return "";
    }

    private static String shown(SchemaBean s, Object value) {
        if ("bool".equals(s.getSchemaType())) {
            // A bool is always shown with the same two fixed words whatever language the app asks
            // for, while the real cloud localises these texts.
            return Boolean.parseBoolean(String.valueOf(value)) ? "开启" : "关闭";
        }
        return String.valueOf(value);
    }

    private static List<TaskListBean> operations(DeviceBean device) {
        List<TaskListBean> list = new ArrayList<>();
        for (SchemaBean s : device.getSchemaMap().values()) {
            TaskListBean task = new TaskListBean();
            task.setName(s.getName());
            task.setDpId(Long.parseLong(s.getId()));
            task.setType(s.getSchemaType());
            if ("bool".equals(s.getSchemaType())) {
                task.tasks.put(Boolean.TRUE, shown(s, true));
                task.tasks.put(Boolean.FALSE, shown(s, false));
            } else if ("enum".equals(s.getSchemaType())) {
                for (String v : range(s)) {
                    task.tasks.put(v, v);
                }
            }
            list.add(task);
        }
        return list;
    }

    // ---- the SDK's handles

    final ITuyaUser user = new ITuyaUser() {
        @Override
        public void loginOrRegisterWithUid(String countryCode, String uid, String passwd, boolean isCreateHome, IUidLoginCallback callback) {
            if (uid == null || uid.isEmpty()) {
                post(() -> callback.onError(NO_SUCH_USER, "empty uid"));
                return;
            }
            Account account = accounts.get(uid);
            if (account == null) {
                account = new Account();
                account.user = new User();
                account.user.setUid("tu" + nextId());
                account.user.setUsername(uid);
                account.user.setNickName(uid);
                account.passwd = passwd;
                accounts.put(uid, account);
            } else if (!account.passwd.equals(passwd)) {
                post(() -> callback.onError(WRONG_PASSWORD, "wrong password"));
                return;
            }
            current = account.user;
            List<Long> ids = homeIdsOf(uid);
            long homeId = ids.isEmpty() ? 0 : ids.get(0);
            if (homeId == 0 && isCreateHome) {
                homeId = newHome(uid, 0, 0, "", new ArrayList<>()).id;
            }
            final User loggedIn = account.user;
            final long home = homeId;
            post(() -> callback.onSuccess(loggedIn, home));
        }

        @Override
        public User getUser() {
            return current;
        }

        @Override
        public boolean isLogin() {
            return current != null;
        }

        @Override
        public void queryAllBizDomains(IQurryDomainCallback callback) {
            ErrorSink sink = (c, m) -> post(() -> callback.onError(c, m));
            if (loggedIn(sink)) {
                // The domain map is always the empty JSON object, whereas the real SDK answers
                // with the account's service domains.
                post(() -> callback.onSuccess("{}"));
            }
        }

        @Override
        public void setTempUnit(com.tuya.smart.sdk.enums.TempUnitEnum unit, IResultCallback callback) {
            ErrorSink sink = (c, m) -> post(() -> callback.onError(c, m));
            if (loggedIn(sink)) {
                current.setTempUnit(unit.getType());
                post(callback::onSuccess);
            }
        }

        @Override
        public void reRickName(String nickName, com.tuya.smart.android.user.api.IReNickNameCallback callback) {
            ErrorSink sink = (c, m) -> post(() -> callback.onError(c, m));
            if (loggedIn(sink)) {
                current.setNickName(nickName);
                post(callback::onSuccess);
            }
        }

        /** The picture is kept where it is; the user's head picture points at it. */
        @Override
        public void uploadUserAvatar(java.io.File file, com.tuya.smart.android.user.api.IBooleanCallback callback) {
            ErrorSink sink = (c, m) -> post(() -> callback.onError(c, m));
            if (loggedIn(sink)) {
                if (file == null || !file.isFile()) {
                    post(() -> callback.onError("FILE_NOT_EXIST", "no picture to upload"));
                    return;
                }
                current.setHeadPic(android.net.Uri.fromFile(file).toString());
                post(callback::onSuccess);
            }
        }

        @Override
        public void updateUserInfo(IResultCallback callback) {
            ErrorSink sink = (c, m) -> post(() -> callback.onError(c, m));
            if (loggedIn(sink)) {
                // Only answers success and fetches nothing, so the user object keeps whatever this
                // class last set on it; the real SDK refreshes it from the cloud.
                post(callback::onSuccess);
            }
        }

        @Override
        public void logout(ILogoutCallback callback) {
            current = null;
            listeners.clear();
            post(callback::onSuccess);
        }
    };

    private Home newHome(String name, double lon, double lat, String geoName, List<String> rooms) {
        Home home = new Home();
        home.id = nextId();
        home.name = name;
        home.lon = lon;
        home.lat = lat;
        home.geoName = geoName;
        if (rooms != null) {
            for (String roomName : rooms) {
                RoomBean room = new RoomBean();
                room.setRoomId(nextId());
                room.setName(roomName);
                home.rooms.add(room);
            }
        }
        addMember(home, current, true);
        homes.put(home.id, home);
        return home;
    }

    final ITuyaHomeManager homeManager = new ITuyaHomeManager() {
        @Override
        public void queryHomeList(ITuyaGetHomeListCallback callback) {
            ErrorSink sink = (c, m) -> post(() -> callback.onError(c, m));
            if (loggedIn(sink)) {
                List<HomeBean> list = new ArrayList<>();
                for (Home home : homes.values()) {
                    if (home.members.containsKey(current.getUid())) {
                        list.add(homeBean(home));
                    }
                }
                post(() -> callback.onSuccess(list));
            }
        }

        @Override
        public void createHome(String name, double lon, double lat, String geoName, List<String> rooms, ITuyaHomeResultCallback callback) {
            ErrorSink sink = (c, m) -> post(() -> callback.onError(c, m));
            if (loggedIn(sink)) {
                HomeBean bean = homeBean(newHome(name, lon, lat, geoName, rooms));
                post(() -> callback.onSuccess(bean));
            }
        }
    };

    ITuyaHome home(final long homeId) {
        return new ITuyaHome() {
            @Override
            public HomeBean getHomeBean() {
                Home home = memberHome(homeId, (c, m) -> { });
                return home == null ? null : homeBean(home);
            }

            @Override
            public void getHomeDetail(ITuyaHomeResultCallback callback) {
                Home home = memberHome(homeId, (c, m) -> post(() -> callback.onError(c, m)));
                if (home != null) {
                    HomeBean bean = homeBean(home);
                    post(() -> callback.onSuccess(bean));
                }
            }

            @Override
            public void updateHome(String name, double lon, double lat, String geoName, IResultCallback callback) {
                Home home = adminHome(homeId, (c, m) -> post(() -> callback.onError(c, m)));
                if (home != null) {
                    home.name = name;
                    home.lon = lon;
                    home.lat = lat;
                    home.geoName = geoName;
                    post(callback::onSuccess);
                }
            }

            @Override
            public void dismissHome(IResultCallback callback) {
                Home home = adminHome(homeId, (c, m) -> post(() -> callback.onError(c, m)));
                if (home != null) {
                    for (String devId : new ArrayList<>(home.devIds)) {
                        removeDevice(devId);
                    }
                    homes.remove(homeId);
                    com.tuya.smart.home.sdk.api.TuyaHomeListeners.homeRemoved(homeId);
                    post(callback::onSuccess);
                }
            }
        };
    }

    final ITuyaHomeMember member = new ITuyaHomeMember() {
        @Override
        public void addMember(long homeId, String countryCode, String account, String name, boolean admin, ITuyaMemberResultCallback callback) {
            ErrorSink sink = (c, m) -> post(() -> callback.onError(c, m));
            Home home = adminHome(homeId, sink);
            if (home == null) {
                return;
            }
            User user = null;
            for (Account a : accounts.values()) {
                if (a.user.getUid().equals(account) || a.user.getUsername().equals(account)) {
                    user = a.user;
                }
            }
            if (user == null) {
                sink.error(NO_SUCH_USER, "no account " + account);
                return;
            }
            MemberBean bean = TuyaCloud.this.addMember(home, user, admin);
            bean.setNickName(name);
            post(() -> callback.onSuccess(bean));
        }

        @Override
        public void queryMemberList(long homeId, com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback callback) {
            Home home = memberHome(homeId, (c, m) -> post(() -> callback.onError(c, m)));
            if (home != null) {
                List<MemberBean> list = new ArrayList<>(home.members.values());
                post(() -> callback.onSuccess(list));
            }
        }
    };

    final ITuyaHomeSceneManager sceneManager = new ITuyaHomeSceneManager() {
        @Override
        public void getSceneList(long homeId, ITuyaResultCallback<List<SceneBean>> callback) {
            Home home = memberHome(homeId, (c, m) -> post(() -> callback.onError(c, m)));
            if (home != null) {
                List<SceneBean> list = new ArrayList<>(home.scenes);
                post(() -> callback.onSuccess(list));
            }
        }

        @Override
        public void getConditionDevList(long homeId, ITuyaResultCallback<List<DeviceBean>> callback) {
            Home home = memberHome(homeId, (c, m) -> post(() -> callback.onError(c, m)));
            if (home != null) {
                List<DeviceBean> list = new ArrayList<>();
                for (String devId : home.devIds) {
                    if (!devices.get(devId).getSchemaMap().isEmpty()) {
                        list.add(devices.get(devId));
                    }
                }
                post(() -> callback.onSuccess(list));
            }
        }

        @Override
        public void getDeviceTaskOperationList(String devId, ITuyaResultCallback<List<TaskListBean>> callback) {
            DeviceBean device = memberDevice(devId, (c, m) -> post(() -> callback.onError(c, m)));
            if (device != null) {
                List<TaskListBean> list = operations(device);
                post(() -> callback.onSuccess(list));
            }
        }

        @Override
        public void getDeviceConditionOperationList(String devId, ITuyaResultCallback<List<TaskListBean>> callback) {
            getDeviceTaskOperationList(devId, callback);
        }

        @Override
        public void createScene(long homeId, String name, boolean stickyOnTop, String background, String coverIcon,
                                List<String> roomIds, List<SceneCondition> conditions, List<SceneTask> tasks,
                                List<PreCondition> preConditions, int matchType, ITuyaResultCallback<SceneBean> callback) {
            ErrorSink sink = (c, m) -> post(() -> callback.onError(c, m));
            Home home = memberHome(homeId, sink);
            if (home == null) {
                return;
            }
            for (SceneTask task : tasks) {
                DeviceBean device = devices.get(task.getEntityId());
                if (device == null || !home.devIds.contains(task.getEntityId())) {
                    sink.error(NO_SUCH_DEVICE, "no device " + task.getEntityId() + " in home " + homeId);
                    return;
                }
                task.setId("act" + nextId());
                task.setEntityName(device.getName());
                Map<String, List<String>> display = new LinkedHashMap<>();
                for (Map.Entry<String, Object> dp : task.getExecutorProperty().entrySet()) {
                    SchemaBean s = device.getSchemaMap().get(dp.getKey());
                    if (s != null) {
                        display.put(dp.getKey(), Arrays.asList(s.getName(), shown(s, dp.getValue())));
                    }
                }
                task.setActionDisplayNew(display);
            }
            SceneBean scene = new SceneBean();
            scene.setId("scene" + nextId());
            scene.setName(name);
            scene.setEnabled(true);
            scene.setStickyOnTop(stickyOnTop);
            scene.setBackground(background);
            scene.setCoverIcon(coverIcon);
            scene.setConditions(conditions);
            scene.setActions(new ArrayList<>(tasks));
            scene.setPreConditions(preConditions);
            scene.setMatchType(matchType);
            home.scenes.add(scene);
            post(() -> callback.onSuccess(scene));
        }
    };

    private Home sceneHome(String sceneId, ErrorSink sink) {
        if (!loggedIn(sink)) {
            return null;
        }
        for (Home home : homes.values()) {
            for (SceneBean scene : home.scenes) {
                if (scene.getId().equals(sceneId)) {
                    return memberHome(home.id, sink);
                }
            }
        }
        sink.error(NO_SUCH_SCENE, "no scene " + sceneId);
        return null;
    }

    private static SceneBean scene(Home home, String sceneId) {
        for (SceneBean scene : home.scenes) {
            if (scene.getId().equals(sceneId)) {
                return scene;
            }
        }
        return null;
    }

    ITuyaHomeScene scene(final String sceneId) {
        return new ITuyaHomeScene() {
            @Override
            public void executeScene(IResultCallback callback) {
                Home home = sceneHome(sceneId, (c, m) -> post(() -> callback.onError(c, m)));
                if (home == null) {
                    return;
                }
                List<SceneTask> actions = scene(home, sceneId).getActions();
                post(callback::onSuccess);
                if (actions == null) {
                    return;
                }
                for (SceneTask task : actions) {
                    DeviceBean device = devices.get(task.getEntityId());
                    if (device == null || !Boolean.TRUE.equals(device.getIsOnline())) {
                        continue;
                    }
                    // the device takes the data points and reports them after the answer
                    post(() -> {
                        device.getDps().putAll(task.getExecutorProperty());
                        String dpStr = new JSONObject(task.getExecutorProperty()).toString();
                        for (IDevListener l : listenersOf(device.getDevId())) {
                            l.onDpUpdate(device.getDevId(), dpStr);
                        }
                    });
                }
            }

            @Override
            public void deleteScene(IResultCallback callback) {
                Home home = sceneHome(sceneId, (c, m) -> post(() -> callback.onError(c, m)));
                if (home != null) {
                    home.scenes.remove(scene(home, sceneId));
                    post(callback::onSuccess);
                }
            }
        };
    }

    ITuyaDevice device(final String devId) {
        return new ITuyaDevice() {
            private IDevListener listener;

            @Override
            public String getDevId() {
                return devId;
            }

            @Override
            public void registerDevListener(IDevListener l) {
                unRegisterDevListener();
                listener = l;
                List<IDevListener> list = listeners.get(devId);
                if (list == null) {
                    list = new ArrayList<>();
                    listeners.put(devId, list);
                }
                list.add(l);
            }

            @Override
            public void unRegisterDevListener() {
                List<IDevListener> list = listeners.get(devId);
                if (list != null && listener != null) {
                    list.remove(listener);
                }
                listener = null;
            }

            @Override
            public void removeDevice(IResultCallback callback) {
                if (memberDevice(devId, (c, m) -> post(() -> callback.onError(c, m))) != null) {
                    post(callback::onSuccess);
                    post(() -> TuyaCloud.this.removeDevice(devId));
                }
            }

            /** the device takes the data points and reports them to its listeners */
            @Override
            public void publishDps(String dps, IResultCallback callback) {
                ErrorSink sink = (c, m) -> post(() -> {
                    if (callback != null) {
                        callback.onError(c, m);
                    }
                });
                DeviceBean device = memberDevice(devId, sink);
                if (device == null) {
                    return;
                }
                if (!Boolean.TRUE.equals(device.getIsOnline())) {
                    sink.error("DEVICE_OFFLINE", "device " + devId + " is offline");
                    return;
                }
                Map<String, Object> values = com.alibaba.fastjson.JSON.parseObject(dps);
                post(() -> {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    device.getDps().putAll(values);
                    TuyaLockCloud.getInstance().reported(device, values);
                    for (IDevListener l : listenersOf(devId)) {
                        l.onDpUpdate(devId, dps);
                    }
                });
            }

            @Override
            public void renameDevice(String name, IResultCallback callback) {
                DeviceBean device = memberDevice(devId, (c, m) -> post(() -> callback.onError(c, m)));
                if (device != null) {
                    device.setName(name);
                    post(callback::onSuccess);
                    post(() -> {
                        for (IDevListener l : listenersOf(devId)) {
                            l.onDevInfoUpdate(devId);
                        }
                    });
                }
            }
        };
    }

    final ITuyaHomeDataManager data = new ITuyaHomeDataManager() {
        @Override
        public DeviceBean getDeviceBean(String devId) {
            return devices.get(devId);
        }

        @Override
        public com.tuya.smart.sdk.bean.ProductBean getProductBean(String productId) {
            for (DeviceBean device : devices.values()) {
                if (productId != null && productId.equals(device.getProductId())) {
                    return device.getProductBean();
                }
            }
            return null;
        }
    };

    /**
     * Drops every device listener (the app's connection to its devices).
     */
    void release() {
        listeners.clear();
    }
}
