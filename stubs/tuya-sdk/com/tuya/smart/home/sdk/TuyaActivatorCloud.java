// Part of the stand-in for the smart-home cloud SDK (not served): the devices around the phone that
// are not paired yet, and the cloud's side of pairing them. Each nearby device pairs in the modes it
// names; a pairing run of one of those modes finds the devices that are in pairing mode, and after a
// short while (on the main thread) the cloud binds each to the token's home through
// TuyaCloud.pairDevice. A device bound to another account is refused (1007, with the JSON list of
// refused devices); a run that pairs nothing ends with a timeout (1006). A Bluetooth LE scan hears
// the nearby devices that pair over Bluetooth; a local search hears the wired gateways.
package com.tuya.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.ble.ITuyaBleManager;
import com.tuya.smart.android.ble.ITuyaBleOperator;
import com.tuya.smart.android.ble.api.BluetoothBondStateBean;
import com.tuya.smart.android.ble.api.ConfigErrorBean;
import com.tuya.smart.android.ble.api.DevIotDataBean;
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener;
import com.tuya.smart.android.ble.api.LeScanSetting;
import com.tuya.smart.android.ble.api.OnBleIotDataListener;
import com.tuya.smart.android.ble.api.OnBleSendChannelListener;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.android.ble.api.TuyaBleScanResponse;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshActivatorBuilder;
import com.tuya.smart.android.blemesh.builder.TuyaSigMeshActivatorBuilder;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.home.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.home.sdk.api.ITuyaGwActivator;
import com.tuya.smart.home.sdk.api.ITuyaHomeActivator;
import com.tuya.smart.home.sdk.api.ITuyaLightningActivator;
import com.tuya.smart.home.sdk.bean.LightningSearchBean;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaLightningDevActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaQRCodeActivatorBuilder;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IBleActivatorListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorPlugin;
import com.tuya.smart.sdk.api.ITuyaBleActivator;
import com.tuya.smart.sdk.api.ITuyaCameraDevActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.api.bluemesh.IRequestMeshListCallback;
import com.tuya.smart.sdk.api.bluemesh.IRequestSigMeshListCallback;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshActivator;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshClient;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshConfig;
import com.tuya.smart.sdk.api.bluemesh.ITuyaMeshManager;
import com.tuya.smart.sdk.bean.BleActivatorBean;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class TuyaActivatorCloud implements ITuyaHomeActivator, ITuyaBleOperator, ITuyaBleManager,
        ITuyaActivatorPlugin, ITuyaBlueMeshConfig, ITuyaMeshManager, ISigMeshManager {

    // the ways a nearby device pairs
    public static final String EZ = "EZ";
    public static final String AP = "AP";
    /** a cellular or Wi-Fi device paired by the uuid printed in its QR code */
    public static final String QR = "QR";
    /** a camera that scans a QR code on the phone's screen */
    public static final String QC = "QC";
    /** Bluetooth only */
    public static final String BLE = "BLE";
    /** Bluetooth, then it joins the Wi-Fi it is given */
    public static final String BLE_WIFI = "BLE_WIFI";
    /** Bluetooth, then cellular */
    public static final String CAT1 = "CAT1";
    public static final String MESH = "MESH";
    public static final String SIG_MESH = "SIG_MESH";
    /** a Zigbee (or other) sub-device, paired by a paired gateway */
    public static final String SUB = "SUB";
    /** a wired gateway found on the local network */
    public static final String GATEWAY = "GATEWAY";
    public static final String LIGHTNING = "LIGHTNING";
    public static final String GPRS = "GPRS";
    public static final String NB = "NB";
    /** found and paired by paired password-free devices / gateway routers */
    public static final String FREE_PWD = "FREE_PWD";
    public static final String GW_ROUTER = "GW_ROUTER";

    public static final String STEP_FIND = "device_find";
    public static final String STEP_BIND = "device_bind_success";
    public static final String TIMEOUT = "1006";
    public static final String LIMITED = "1007";
    public static final String ALREADY_BOUND = "DEVICE_ALREADY_BIND";

    /** how long after a run starts a device answers, and is bound after that (ms) */
    public static final long FIND_DELAY = 1000;
    public static final long BIND_DELAY = 1000;

    private static final TuyaActivatorCloud INSTANCE = new TuyaActivatorCloud();

    public static TuyaActivatorCloud getInstance() {
        return INSTANCE;
    }

    /** a device near the phone, not paired yet */
    public static class NearbyDevice {
        public final String uuid;
        public String name;
        public String productId;
        public String iconUrl;
        public final Set<String> modes = new HashSet<>();
        public final String mac;
        /** in pairing mode (reset, light blinking); only then does it answer a pairing run */
        public boolean pairing = true;
        /** the account it is bound to elsewhere, or null */
        public String boundAccount;
        public SchemaBean[] schema = new SchemaBean[0];
        /** copied to the paired device's meta (e.g. the kinds of pairing it helps with) */
        public final Map<String, Object> meta = new LinkedHashMap<>();

        NearbyDevice(String uuid, String mac) {
            this.uuid = uuid;
            this.mac = mac;
        }
    }

    private final Map<String, NearbyDevice> nearby = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    /** the devices paired so far, by devId */
    private final Map<String, NearbyDevice> paired = new HashMap<>();
    private final Map<Long, BlueMeshBean> meshes = new HashMap<>();
    private final Map<Long, SigMeshBean> sigMeshes = new HashMap<>();
    private final Map<String, BluetoothBondStateBean> bonds = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private String routerSsid;
    private String routerPassword;
    private long lastId = 5000;
    private Runnable scanStop;
    private TuyaBleScanResponse scanResponse;

    private TuyaActivatorCloud() {
    }

    /** Told when a paired device joins a home. */
    public interface BindListener {
        void onBound(long homeId, String devId);
    }

    private final List<BindListener> bindListeners = new ArrayList<>();

    public synchronized void addBindListener(BindListener l) {
        bindListeners.add(l);
    }

    public synchronized void removeBindListener(BindListener l) {
        bindListeners.remove(l);
    }

    /** Back to no devices around, no tokens, no mesh networks (a test's fresh start). */
    public synchronized void reset() {
        nearby.clear();
        tokens.clear();
        paired.clear();
        meshes.clear();
        sigMeshes.clear();
        bonds.clear();
        routerSsid = null;
        routerPassword = null;
        stopLeScan();
    }

    /**
     * A device near the phone, in pairing mode, pairing in the given modes; it comes with one switch
     * data point (id 1) unless its schema is set.
     */
    public synchronized NearbyDevice addNearbyDevice(String name, String productId, String... modes) {
        long id = ++lastId;
        NearbyDevice device = new NearbyDevice("uuid" + id,
                String.format("DC:23:4D:00:%02X:%02X", (id >> 8) & 0xff, id & 0xff));
        device.name = name;
        device.productId = productId;
        device.modes.addAll(Arrays.asList(modes));
        SchemaBean sw = new SchemaBean();
        sw.setId("1");
        sw.setCode("switch_1");
        sw.setName("switch");
        sw.setSchemaType("bool");
        sw.setMode("rw");
        sw.setProperty("{\"type\":\"bool\"}");
        device.schema = new SchemaBean[]{sw};
        nearby.put(device.uuid, device);
        return device;
    }

    public synchronized List<NearbyDevice> nearbyDevices() {
        return new ArrayList<>(nearby.values());
    }

    /** The home's Wi-Fi: a Wi-Fi device given another password cannot join it. Null: any. */
    public void setRouter(String ssid, String password) {
        routerSsid = ssid;
        routerPassword = password;
    }

    // ---- tokens

    private String newToken(long homeId) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ0123456789";
        StringBuilder sb = new StringBuilder("AY");
        for (int i = 0; i < 12; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        String token = sb.toString();
        tokens.put(token, homeId);
        return token;
    }

    /** A token that binds no home: the cloud takes the devices, the app binds them later. */
    public synchronized String[] newUnboundToken() {
        String token = newToken(0);
        return new String[]{token.substring(2, 10), token.substring(10)};
    }

    /** The home a token binds devices to, or 0. */
    public synchronized long homeOfToken(String token) {
        Long homeId = token == null ? null : tokens.get(token);
        if (homeId == null && token != null) {
            // the app may hand the order part (region, token and secret joined)
            for (Map.Entry<String, Long> e : tokens.entrySet()) {
                if (token.contains(e.getKey().substring(2, 10))) {
                    return e.getValue();
                }
            }
        }
        return homeId == null ? 0 : homeId;
    }

    /**
     * The token is made locally from random characters and kept only in this object's memory,
     * rather than being requested from the cloud as the real SDK does.
     */
    @Override
    public void getActivatorToken(long homeId, ITuyaActivatorGetToken callback) {
        if (!TuyaHomeSdk.getUserInstance().isLogin()) {
            main.post(() -> callback.onFailure(TuyaCloud.NOT_LOGGED_IN, "not logged in"));
            return;
        }
        if (TuyaHomeSdk.newHomeInstance(homeId).getHomeBean() == null) {
            main.post(() -> callback.onFailure(TuyaCloud.NO_SUCH_HOME, "no home " + homeId));
            return;
        }
        String token;
        synchronized (this) {
            token = newToken(homeId);
        }
        main.post(() -> callback.onSuccess(token));
    }

    // ---- one pairing run

    /** Where a run's events go. */
    interface Sink {
        void find(NearbyDevice device);

        void bound(NearbyDevice device, DeviceBean bean);

        void refused(NearbyDevice device);

        /** no device paired in time, or the run failed (code, message) */
        void failed(String code, String msg);
    }

    /** Which nearby devices a run reaches. */
    interface Match {
        boolean reaches(NearbyDevice device);
    }

    private class Run {
        final List<Runnable> pending = new ArrayList<>();
        boolean stopped;
        int paired;

        void later(long delay, Runnable r) {
            Runnable wrapped = () -> {
                if (!stopped) {
                    r.run();
                }
            };
            pending.add(wrapped);
            main.postDelayed(wrapped, delay);
        }

        void stop() {
            stopped = true;
            for (Runnable r : pending) {
                main.removeCallbacks(r);
            }
            pending.clear();
        }
    }

    private String account() {
        return TuyaHomeSdk.getUserInstance().getUser() == null ? null
                : TuyaHomeSdk.getUserInstance().getUser().getUsername();
    }

    /**
     * Starts a run: each device the match reaches that is in pairing mode answers after FIND_DELAY
     * and is bound to the home after BIND_DELAY more (one device only when single is set); with
     * nothing bound when timeOut (seconds) ends, the run fails with a timeout.
     */
    private Run start(long homeId, boolean single, long timeOut, Match match, Sink sink) {
        Run run = new Run();
        run.later(FIND_DELAY, () -> {
            List<NearbyDevice> found = new ArrayList<>();
            synchronized (TuyaActivatorCloud.this) {
                for (NearbyDevice d : nearby.values()) {
                    if (d.pairing && match.reaches(d)) {
                        found.add(d);
                        if (single) {
                            break;
                        }
                    }
                }
            }
            for (NearbyDevice d : found) {
                sink.find(d);
                run.later(BIND_DELAY, () -> {
                    if (d.boundAccount != null && !d.boundAccount.equals(account())) {
                        sink.refused(d);
                        return;
                    }
                    DeviceBean bean = bind(homeId, d);
                    if (bean == null) {
                        sink.failed(TuyaCloud.NO_SUCH_HOME, "no home " + homeId);
                        return;
                    }
                    run.paired++;
                    sink.bound(d, bean);
                });
            }
        });
        run.later(Math.max(timeOut, 1) * 1000, () -> {
            if (run.paired == 0) {
                sink.failed(TIMEOUT, "timeout");
            }
            run.stop();
        });
        return run;
    }

    /** The device leaves the nearby ones and joins the home, or null when there is no such home. */
    private synchronized DeviceBean bind(long homeId, NearbyDevice d) {
        if (homeId == 0 || !TuyaHomeSdk.getUserInstance().isLogin()
                || TuyaHomeSdk.newHomeInstance(homeId).getHomeBean() == null) {
            return null;
        }
        nearby.remove(d.uuid);
        DeviceBean bean = TuyaCloud.getInstance().pairDevice(homeId, d.name, d.schema);
        bean.setUuid(d.uuid);
        bean.setProductId(d.productId);
        bean.setIconUrl(d.iconUrl);
        bean.setMac(d.mac);
        d.boundAccount = account();
        bean.getMeta().putAll(d.meta);
        paired.put(bean.getDevId(), d);
        for (BindListener l : new ArrayList<>(bindListeners)) {
            main.post(() -> l.onBound(homeId, bean.getDevId()));
        }
        return bean;
    }

    private static String refusal(NearbyDevice d) {
        JSONObject o = new JSONObject();
        o.put("errorCode", ALREADY_BOUND);
        o.put("errorMsg", "the device is bound to another account");
        o.put("iconUrl", d.iconUrl);
        o.put("id", d.uuid);
        o.put("uuid", d.uuid);
        o.put("name", d.name);
        return JSON.toJSONString(Arrays.asList(o));
    }

    private boolean wifiOk(String ssid, String password) {
        return routerSsid == null || (routerSsid.equals(ssid) && routerPassword.equals(password == null ? "" : password));
    }

    /** A run reported to a listener with steps, success, refusal (1007) and failure. */
    private class ListenerSink implements Sink {
        final ITuyaSmartActivatorListener listener;

        ListenerSink(ITuyaSmartActivatorListener listener) {
            this.listener = listener;
        }

        @Override
        public void find(NearbyDevice device) {
            listener.onStep(STEP_FIND, device.uuid);
        }

        @Override
        public void bound(NearbyDevice device, DeviceBean bean) {
            listener.onStep(STEP_BIND, bean);
            listener.onActiveSuccess(bean);
        }

        @Override
        public void refused(NearbyDevice device) {
            listener.onError(LIMITED, refusal(device));
        }

        @Override
        public void failed(String code, String msg) {
            listener.onError(code, msg);
        }
    }

    private ITuyaActivator activator(long homeId, boolean single, long timeOut, Match match, Sink sink) {
        return new ITuyaActivator() {
            Run run;

            @Override
            public void start() {
                stop();
                run = TuyaActivatorCloud.this.start(homeId, single, timeOut, match, sink);
            }

            @Override
            public void stop() {
                if (run != null) {
                    run.stop();
                }
            }

            @Override
            public void onDestroy() {
                stop();
            }
        };
    }

    // ---- pairing runs by mode

    @Override
    public ITuyaActivator newActivator(ActivatorBuilder b) {
        String mode = b.getActivatorModel() == com.tuya.smart.sdk.enums.ActivatorModelEnum.TY_AP ? AP : EZ;
        boolean wifi = wifiOk(b.getSsid(), b.getPassword());
        // a device that cannot join the Wi-Fi never comes online: the run times out
        return activator(homeOfToken(b.getToken()), AP.equals(mode), b.getTimeOut(),
                d -> wifi && d.modes.contains(mode), new ListenerSink(b.getListener()));
    }

    @Override
    public ITuyaActivator newQRCodeDevActivator(TuyaQRCodeActivatorBuilder b) {
        return activator(b.getHomeId(), true, b.getTimeOut(),
                d -> d.uuid.equals(b.getUuid()) && (d.modes.contains(QR) || d.modes.contains(GPRS) || d.modes.contains(NB)),
                new ListenerSink(b.getListener()));
    }

    @Override
    public ITuyaActivator newGwActivator(TuyaGwActivatorBuilder b) {
        String gwId = b.getHgwBean() == null ? null : b.getHgwBean().getGwId();
        return activator(homeOfToken(b.getToken()), true, b.getTimeOut(),
                d -> d.uuid.equals(gwId) && d.modes.contains(GATEWAY), new ListenerSink(b.getListener()));
    }

    @Override
    public ITuyaGwActivator newTuyaGwActivator() {
        return b -> {
            long homeId = homeOfDevice(b.getDevId());
            ITuyaSmartActivatorListener l = b.getListener();
            return activator(homeId, false, b.getTimeOut(), d -> homeId != 0 && d.modes.contains(SUB),
                    new ListenerSink(new ITuyaSmartActivatorListener() {
                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            l.onError(errorCode, errorMsg);
                        }

                        @Override
                        public void onActiveSuccess(DeviceBean devResp) {
                            devResp.setParentId(b.getDevId());
                            l.onActiveSuccess(devResp);
                        }

                        @Override
                        public void onStep(String step, Object data) {
                            l.onStep(step, data);
                        }
                    }));
        };
    }

    @Override
    public ITuyaActivator newRouterActivator(String kind, List<String> devIds, String token, long timeOut,
                                             ITuyaSmartActivatorListener listener) {
        long homeId = homeOfToken(token);
        boolean routerPaired = false;
        for (String devId : devIds == null ? new ArrayList<String>() : devIds) {
            routerPaired |= homeOfDevice(devId) != 0;
        }
        boolean reach = routerPaired;
        return activator(homeId, false, timeOut, d -> reach && d.modes.contains(kind), new ListenerSink(listener));
    }

    /** the home a paired device is in, or 0 */
    private long homeOfDevice(String devId) {
        DeviceBean dev = devId == null ? null : TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (dev == null || dev.getOwnerId() == null) {
            return 0;
        }
        try {
            return Long.parseLong(dev.getOwnerId());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public ITuyaCameraDevActivator newCameraDevActivator(TuyaCameraActivatorBuilder b) {
        long homeId = homeOfToken(b.getToken());
        ITuyaSmartActivatorListener l = new ITuyaSmartActivatorListener() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                b.getListener().onError(errorCode, errorMsg);
            }

            @Override
            public void onActiveSuccess(DeviceBean devResp) {
                b.getListener().onActiveSuccess(devResp);
            }

            @Override
            public void onStep(String step, Object data) {
            }
        };
        boolean wifi = b.getSsid() == null || wifiOk(b.getSsid(), b.getPassword());
        ITuyaActivator run = activator(homeId, true, b.getTimeOut(), d -> wifi && d.modes.contains(QC), new ListenerSink(l));
        return new ITuyaCameraDevActivator() {
            @Override
            public void createQRCode() {
                JSONObject o = new JSONObject(true);
                o.put("s", b.getSsid());
                o.put("p", b.getPassword());
                o.put("t", b.getToken());
                String content = o.toJSONString();
                main.post(() -> b.getListener().onQRCodeSuccess(content));
            }

            @Override
            public void start() {
                run.start();
            }

            @Override
            public void stop() {
                run.stop();
            }

            @Override
            public void onDestroy() {
                run.stop();
            }
        };
    }

    @Override
    public ITuyaLightningActivator newLightningActivator() {
        return new ITuyaLightningActivator() {
            Run run;

            @Override
            public void startActive(TuyaLightningDevActivatorBuilder b) {
                stopActive();
                Set<String> uuids = new HashSet<>();
                if (b.getLightningSearchBeanList() != null) {
                    for (LightningSearchBean s : b.getLightningSearchBeanList()) {
                        uuids.add(s.getUuid());
                    }
                }
                run = start(homeOfToken(b.getToken()), false, b.getTimeOut(),
                        d -> uuids.contains(d.uuid) && d.modes.contains(LIGHTNING), new Sink() {
                            @Override
                            public void find(NearbyDevice device) {
                            }

                            @Override
                            public void bound(NearbyDevice device, DeviceBean bean) {
                                b.getListener().onActiveSuccess(bean);
                            }

                            @Override
                            public void refused(NearbyDevice device) {
                                b.getListener().onError(LIMITED, refusal(device));
                            }

                            @Override
                            public void failed(String code, String msg) {
                                b.getListener().onError(code, msg);
                            }
                        });
            }

            @Override
            public void stopActive() {
                if (run != null) {
                    run.stop();
                }
            }

            @Override
            public void cancel(List<LightningSearchBean> devices) {
                // found devices go back to waiting; nothing is kept for them here
            }
        };
    }

    /** The lightning devices the paired lightning routers (devIds) hear. */
    public synchronized List<LightningSearchBean> lightningSearch(List<String> routerIds) {
        List<LightningSearchBean> list = new ArrayList<>();
        boolean routerPaired = false;
        for (String id : routerIds) {
            routerPaired |= homeOfDevice(id) != 0;
        }
        if (!routerPaired) {
            return list;
        }
        for (NearbyDevice d : nearby.values()) {
            if (d.pairing && d.modes.contains(LIGHTNING)) {
                LightningSearchBean bean = new LightningSearchBean();
                bean.setUuid(d.uuid);
                bean.setPid(d.productId);
                bean.name = d.name;
                list.add(bean);
            }
        }
        return list;
    }

    private Runnable lightningSearch;
    private Runnable gatewaySearch;

    @Override
    public void startLightningSearch(List<String> devIds, long serverTimeout, long clientTimeout,
                                     com.tuya.smart.sdk.api.ITuyaDataCallback<LightningSearchBean> callback) {
        stopLightningSearch();
        Runnable r = () -> {
            for (LightningSearchBean bean : lightningSearch(devIds)) {
                callback.onSuccess(bean);
            }
        };
        lightningSearch = r;
        main.postDelayed(r, FIND_DELAY);
    }

    @Override
    public void stopLightningSearch() {
        if (lightningSearch != null) {
            main.removeCallbacks(lightningSearch);
            lightningSearch = null;
        }
    }

    @Override
    public void startLocalGatewaySearch(com.tuya.smart.sdk.api.ITuyaDataCallback<HgwBean> callback) {
        stopLocalGatewaySearch();
        Runnable r = () -> {
            for (HgwBean bean : localGateways()) {
                callback.onSuccess(bean);
            }
        };
        gatewaySearch = r;
        main.postDelayed(r, FIND_DELAY);
    }

    @Override
    public void stopLocalGatewaySearch() {
        if (gatewaySearch != null) {
            main.removeCallbacks(gatewaySearch);
            gatewaySearch = null;
        }
    }

    /** The wired gateways in pairing mode on the local network. */
    public synchronized List<HgwBean> localGateways() {
        List<HgwBean> list = new ArrayList<>();
        int n = 10;
        for (NearbyDevice d : nearby.values()) {
            if (d.pairing && d.modes.contains(GATEWAY)) {
                HgwBean bean = new HgwBean();
                bean.setGwId(d.uuid);
                bean.ip = "192.168.1." + (n++);
                bean.productKey = d.productId;
                bean.name = d.name;
                list.add(bean);
            }
        }
        return list;
    }

    /** Binds the nearby device to the home at once (a device paired by its scanned code). */
    public synchronized DeviceBean bindNow(long homeId, NearbyDevice d) {
        return bind(homeId, d);
    }

    /**
     * A paired device is reset: it leaves its home and is near the phone again, in pairing mode.
     */
    public void unbind(String devId) {
        synchronized (this) {
            NearbyDevice d = paired.remove(devId);
            if (d == null) {
                return;
            }
            d.boundAccount = null;
            d.pairing = true;
            nearby.put(d.uuid, d);
        }
        TuyaHomeSdk.newDeviceInstance(devId).removeDevice(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /** The nearby device with this uuid (or name, for a product look-up), or null. */
    public synchronized NearbyDevice nearby(String uuid) {
        return nearby.get(uuid);
    }

    // ---- the phone's Bluetooth radio

    private static String configType(NearbyDevice d) {
        if (d.modes.contains(MESH)) {
            return "config_type_mesh";
        } else if (d.modes.contains(SIG_MESH)) {
            return "config_type_sigmesh";
        } else if (d.modes.contains(BLE_WIFI)) {
            return "config_type_wifi";
        } else if (d.modes.contains(CAT1)) {
            return "config_type_cat1";
        } else if (d.modes.contains(SUB)) {
            return "config_type_beacon";
        }
        return "config_type_single";
    }

    private static boolean heard(NearbyDevice d, List<ScanType> types) {
        if (d.modes.contains(MESH)) {
            return types.contains(ScanType.MESH);
        } else if (d.modes.contains(SIG_MESH)) {
            return types.contains(ScanType.SIG_MESH);
        } else if (d.modes.contains(BLE) || d.modes.contains(BLE_WIFI) || d.modes.contains(CAT1)) {
            return types.contains(ScanType.SINGLE) || types.contains(ScanType.NORMAL)
                    || (d.modes.contains(QR) && types.contains(ScanType.SINGLE_QR));
        } else if (d.modes.contains(SUB)) {
            return types.contains(ScanType.TY_BEACON);
        }
        return false;
    }

    public static ScanDeviceBean scanBean(NearbyDevice d) {
        ScanDeviceBean bean = new ScanDeviceBean();
        bean.setId(d.uuid);
        bean.setUuid(d.uuid);
        bean.setName(d.name);
        bean.setAddress(d.mac);
        bean.setMac(d.mac);
        bean.setProductId(d.productId);
        bean.setConfigType(configType(d));
        if (d.modes.contains(MESH) || d.modes.contains(SIG_MESH)) {
            SearchDeviceBean search = new SearchDeviceBean();
            search.setMacAdress(d.mac);
            search.setUuid(d.uuid);
            search.setProductId(d.productId);
            bean.setData(JSON.toJSONString(search));
        }
        return bean;
    }

    @Override
    public void startLeScan(LeScanSetting setting, TuyaBleScanResponse response) {
        stopLeScan();
        scanResponse = response;
        response.onScanStart();
        List<NearbyDevice> heard = new ArrayList<>();
        synchronized (this) {
            for (NearbyDevice d : nearby.values()) {
                if (d.pairing && heard(d, setting.getScanTypes())) {
                    heard.add(d);
                }
            }
        }
        for (NearbyDevice d : heard) {
            ScanDeviceBean bean = scanBean(d);
            main.postDelayed(() -> {
                if (scanResponse == response) {
                    response.onResult(bean);
                }
            }, FIND_DELAY);
        }
        scanStop = () -> {
            if (scanResponse == response) {
                scanResponse = null;
                response.onScanStop("timeout");
            }
        };
        main.postDelayed(scanStop, setting.getTimeout());
    }

    @Override
    public void stopLeScan() {
        if (scanStop != null) {
            main.removeCallbacks(scanStop);
            scanStop = null;
        }
        TuyaBleScanResponse response = scanResponse;
        scanResponse = null;
        if (response != null) {
            response.onScanStop("stopped");
        }
    }

    /**
     * This stub only finds a mac whose bond state was made earlier by getBluetoothState and marks
     * it paired, with no Bluetooth bonding; the real SDK bonds the phone with the device over
     * Bluetooth.
     */
    @Override
    public void createBond(String mac, IResultCallback callback) {
        for (BluetoothBondStateBean b : bonds.values()) {
            if (b.mac.equals(mac)) {
                b.pair = true;
                main.post(callback::onSuccess);
                return;
            }
        }
        main.post(() -> callback.onError("BOND_FAILED", "no such device " + mac));
    }

    @Override
    public void changeZigBeeSubToOldModel(List<ScanDeviceBean> devices, IResultCallback callback) {
        main.post(callback::onSuccess);
    }

    @Override
    public void removeBond(String mac, IResultCallback callback) {
        for (BluetoothBondStateBean b : bonds.values()) {
            if (b.mac.equals(mac)) {
                b.pair = false;
            }
        }
        main.post(callback::onSuccess);
    }

    @Override
    public void getBluetoothState(String devId, ITuyaResultCallback<BluetoothBondStateBean> callback) {
        DeviceBean dev = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (dev == null) {
            main.post(() -> callback.onError(TuyaCloud.NO_SUCH_DEVICE, "no device " + devId));
            return;
        }
        BluetoothBondStateBean state = bonds.get(devId);
        if (state == null) {
            state = new BluetoothBondStateBean();
            state.mac = dev.getMac();
            bonds.put(devId, state);
        }
        BluetoothBondStateBean s = state;
        main.post(() -> callback.onSuccess(s));
    }

    // ---- pairing over Bluetooth

    private final Map<String, Run> bleRuns = new HashMap<>();

    @Override
    public ITuyaBleActivator newBleActivator() {
        return new ITuyaBleActivator() {
            @Override
            public void startActivator(BleActivatorBean bean, IBleActivatorListener listener) {
                stopActivator(bean.uuid);
                bleRuns.put(bean.uuid, start(bean.homeId, true, bean.timeout <= 0 ? 100 : bean.timeout,
                        d -> d.uuid.equals(bean.uuid) && d.modes.contains(BLE), new Sink() {
                            @Override
                            public void find(NearbyDevice device) {
                            }

                            @Override
                            public void bound(NearbyDevice device, DeviceBean deviceBean) {
                                listener.onSuccess(deviceBean);
                            }

                            @Override
                            public void refused(NearbyDevice device) {
                                listener.onFailure(1, ALREADY_BOUND, refusedBean(device));
                            }

                            @Override
                            public void failed(String code, String msg) {
                                listener.onFailure(parse(code), msg, null);
                            }
                        }));
            }

            @Override
            public void stopActivator(String uuid) {
                Run run = bleRuns.remove(uuid);
                if (run != null) {
                    run.stop();
                }
            }
        };
    }

    private static int parse(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static ConfigErrorBean refusedBean(NearbyDevice d) {
        ConfigErrorBean e = new ConfigErrorBean();
        e.errorCode = ALREADY_BOUND;
        e.errorMsg = "the device is bound to another account";
        e.devId = d.uuid;
        e.name = d.name;
        e.iconUrl = d.iconUrl;
        return e;
    }

    /**
     * Pairs a Bluetooth-assisted device: over Bluetooth it is given the Wi-Fi ("ssid", "pwd") and
     * the token; a Wi-Fi device given the wrong password reports error 3.
     */
    @Override
    public void startBleConfig(long homeId, String uuid, Map<String, Object> param, ITuyaBleConfigListener listener) {
        stopBleConfig(uuid);
        String token = param == null ? null : (String) param.get("token");
        long home = homeId != 0 ? homeId : homeOfToken(token);
        String ssid = param == null ? null : (String) param.get("ssid");
        String pwd = param == null ? null : (String) param.get("pwd");
        NearbyDevice target = nearby(uuid);
        if (target != null && target.modes.contains(BLE_WIFI) && ssid != null && !wifiOk(ssid, pwd)) {
            Run run = new Run();
            run.later(FIND_DELAY + BIND_DELAY, () -> listener.onFail("3", "wifi password error", null));
            bleRuns.put(uuid, run);
            return;
        }
        bleRuns.put(uuid, start(home, true, 100,
                d -> d.uuid.equals(uuid) && (d.modes.contains(BLE_WIFI) || d.modes.contains(CAT1)), new Sink() {
                    @Override
                    public void find(NearbyDevice device) {
                    }

                    @Override
                    public void bound(NearbyDevice device, DeviceBean bean) {
                        listener.onSuccess(bean);
                    }

                    @Override
                    public void refused(NearbyDevice device) {
                        listener.onFail(ALREADY_BOUND, "the device is bound to another account", refusedBean(device));
                    }

                    @Override
                    public void failed(String code, String msg) {
                        listener.onFail(code, msg, null);
                    }
                }));
    }

    @Override
    public void stopBleConfig(String uuid) {
        Run run = bleRuns.remove(uuid);
        if (run != null) {
            run.stop();
        }
    }

    @Override
    public void publishIoTTransparentData(String devId, DevIotDataBean data, OnBleSendChannelListener listener) {
        // In this stub the call always reports failure (-1) on the main thread and sends nothing,
        // unlike the real SDK, which sends the data to the device over its Bluetooth channel.
        main.post(() -> listener.onFailure(-1, "no Bluetooth channel"));
    }

    /**
     * The listener is dropped here, so no data a device sends over Bluetooth ever reaches it; the
     * real SDK registers it and tells it of such data.
     */
    @Override
    public void registerBleIotListener(OnBleIotDataListener listener) {
    }

    @Override
    public void unregisterBleIotListener(OnBleIotDataListener listener) {
    }

    // ---- mesh networks

    @Override
    public void requestMeshList(long homeId, IRequestMeshListCallback callback) {
        ArrayList<BlueMeshBean> list = new ArrayList<>();
        if (meshes.get(homeId) != null) {
            list.add(meshes.get(homeId));
        }
        main.post(() -> callback.onSuccess(list));
    }

    @Override
    public void requestSigMeshList(long homeId, IRequestSigMeshListCallback callback) {
        ArrayList<SigMeshBean> list = new ArrayList<>();
        if (sigMeshes.get(homeId) != null) {
            list.add(sigMeshes.get(homeId));
        }
        main.post(() -> callback.onSuccess(list));
    }

    /** The home's mesh network, made on first use. */
    public synchronized BlueMeshBean createMesh(long homeId, String name) {
        BlueMeshBean mesh = meshes.get(homeId);
        if (mesh == null) {
            mesh = new BlueMeshBean();
            mesh.setMeshId("mesh" + (++lastId));
            mesh.setName(name);
            mesh.setHomeId(homeId);
            meshes.put(homeId, mesh);
        }
        return mesh;
    }

    public synchronized SigMeshBean createSigMesh(long homeId) {
        SigMeshBean mesh = sigMeshes.get(homeId);
        if (mesh == null) {
            mesh = new SigMeshBean();
            mesh.setMeshId("sigmesh" + (++lastId));
            mesh.setName("sigmesh");
            mesh.setHomeId(homeId);
            sigMeshes.put(homeId, mesh);
        }
        return mesh;
    }

    public synchronized List<BlueMeshBean> meshesOf(long homeId) {
        List<BlueMeshBean> list = new ArrayList<>();
        if (meshes.get(homeId) != null) {
            list.add(meshes.get(homeId));
        }
        return list;
    }

    public synchronized List<SigMeshBean> sigMeshesOf(long homeId) {
        List<SigMeshBean> list = new ArrayList<>();
        if (sigMeshes.get(homeId) != null) {
            list.add(sigMeshes.get(homeId));
        }
        return list;
    }

    private ITuyaBlueMeshActivator meshActivator(long homeId, List<SearchDeviceBean> beans, String mode, long timeOut,
                                                 boolean wifi, com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener l) {
        Set<String> uuids = new HashSet<>();
        for (SearchDeviceBean b : beans) {
            if (b != null) {
                uuids.add(b.getUuid());
            }
        }
        return new ITuyaBlueMeshActivator() {
            Run run;

            @Override
            public void startActivator() {
                stopActivator();
                run = start(homeId, false, timeOut, d -> wifi && uuids.contains(d.uuid) && d.modes.contains(mode), new Sink() {
                    @Override
                    public void find(NearbyDevice device) {
                    }

                    @Override
                    public void bound(NearbyDevice device, DeviceBean bean) {
                        l.onSuccess(device.mac, bean);
                        if (run.paired == uuids.size()) {
                            run.stop();
                            l.onFinish();
                        }
                    }

                    @Override
                    public void refused(NearbyDevice device) {
                        l.onError(device.mac, ALREADY_BOUND, "the device is bound to another account");
                    }

                    @Override
                    public void failed(String code, String msg) {
                        l.onError("", code, msg);
                    }
                });
                // the run ends with onFinish once: when its last device is paired, or when its time is up
                run.later(Math.max(timeOut, 1) * 1000 - 1, l::onFinish);
            }

            @Override
            public void stopActivator() {
                if (run != null) {
                    run.stop();
                }
            }
        };
    }

    private static long meshHome(BlueMeshBean mesh, long fallback) {
        return mesh != null && mesh.getHomeId() != 0 ? mesh.getHomeId() : fallback;
    }

    @Override
    public ITuyaBlueMeshActivator newActivator(TuyaBlueMeshActivatorBuilder b) {
        return meshActivator(meshHome(b.getBlueMeshBean(), b.getHomeId()), b.getSearchDeviceBeans(), MESH,
                b.getTimeOut(), true, b.getListener());
    }

    @Override
    public ITuyaBlueMeshActivator newWifiActivator(TuyaBlueMeshActivatorBuilder b) {
        return meshActivator(meshHome(b.getBlueMeshBean(), b.getHomeId()), b.getSearchDeviceBeans(), MESH,
                b.getTimeOut(), wifiOk(b.getWifiSsid(), b.getWifiPassword()), b.getListener());
    }

    @Override
    public ITuyaBlueMeshActivator newSigActivator(TuyaSigMeshActivatorBuilder b) {
        return meshActivator(meshHome(b.getSigMeshBean(), 0), b.getSearchDeviceBeans(), SIG_MESH,
                b.getTimeOut(), true, b.getListener());
    }

    /**
     * A mesh network as the phone sees it: the mesh devices of its home that are online are reported
     * online once a listener registers.
     */
    public com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice meshDevice(String meshId) {
        return new com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice() {
            com.tuya.smart.sdk.api.bluemesh.IMeshDevListener listener;

            @Override
            public void registerMeshDevListener(com.tuya.smart.sdk.api.bluemesh.IMeshDevListener l) {
                listener = l;
                long homeId = 0;
                synchronized (TuyaActivatorCloud.this) {
                    for (BlueMeshBean m : meshes.values()) {
                        homeId = meshId.equals(m.getMeshId()) ? m.getHomeId() : homeId;
                    }
                    for (SigMeshBean m : sigMeshes.values()) {
                        homeId = meshId.equals(m.getMeshId()) ? m.getHomeId() : homeId;
                    }
                }
                com.tuya.smart.home.sdk.bean.HomeBean home = TuyaHomeSdk.newHomeInstance(homeId).getHomeBean();
                List<String> online = new ArrayList<>();
                if (home != null) {
                    for (DeviceBean d : home.getDeviceList()) {
                        if (Boolean.TRUE.equals(d.getIsOnline())) {
                            online.add(d.getDevId());
                        }
                    }
                }
                main.post(() -> {
                    if (listener != null) {
                        listener.onStatusChanged(online, new ArrayList<>(), meshId);
                    }
                });
            }

            @Override
            public void unRegisterMeshDevListener() {
                listener = null;
            }
        };
    }

    /** The phone's connection to a mesh network (nothing to hold here). */
    public final ITuyaBlueMeshClient meshClient = new ITuyaBlueMeshClient() {
        // An empty body in this stub, so no Bluetooth connection to the mesh is opened; in the
        // real SDK, starting the client connects the phone to the mesh network so that its devices
        // can be reached.
        @Override
        public void startClient(Object meshBean) {
        }

        @Override
        public void stopClient() {
        }
    };
}
