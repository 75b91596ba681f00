// Part of the stand-in for the smart-home SDK's firmware upgrade (OTA, not served): the firmware of
// the cloud stand-in's simulated devices. A device reports the version of each firmware module it
// has (a main module at 1.0.0 unless set); the cloud offers a new firmware image for a module
// (publish); the device installs it with progress and then runs the new version. It either fetches
// the image itself (the cloud path: Wi-Fi devices, a gateway's sub-device when the gateway is told
// to over MQTT, and any device set to upgrade by itself once a new image is published) or takes
// the file the phone downloaded and sends it (Bluetooth and mesh devices). An image whose MD5 does
// not match is refused; a device that goes out of reach while installing keeps its old version.
// Install steps run on the main looper, one every STEP_MS.
package com.tuya.smart.panel.ota.standin;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.interior.mqtt.MqttDevices;
import com.tuya.smart.panel.newota.business.OtaMqttBusiness;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class FirmwareCloud {
    public static final String NO_NEW_FIRMWARE = "NO_NEW_FIRMWARE";
    public static final String DEVICE_OFFLINE = "DEVICE_OFFLINE";
    public static final String FILE_CHECK_FAIL = "FILE_CHECK_FAIL";
    public static final String NOT_UPGRADING = "NOT_UPGRADING";
    public static final long STEP_MS = 500;
    private static final int STEP = 25;

    /** what a device reports while it installs a module's firmware */
    public interface Watcher {
        void onProgress(int type, int progress);

        void onSuccess(int type, String version);

        void onFailure(int type, String code, String error);
    }

    private static class Image {
        String version;
        String desc;
        int upgradeType;
        File file;
        String md5;
    }

    private static class Module {
        int type;
        String typeDesc;
        String version = "1.0.0";
        Image next;
        /** -1 while not installing */
        int progress = -1;
    }

    private static final FirmwareCloud INSTANCE = new FirmwareCloud();

    public static FirmwareCloud getInstance() {
        return INSTANCE;
    }

    private final Map<String, Map<Integer, Module>> devices = new LinkedHashMap<>();
    private final Map<String, Integer> autoUpgrade = new HashMap<>();
    private final Map<String, Watcher> watchers = new HashMap<>();

    private FirmwareCloud() {
        // a gateway told to upgrade one of its sub-devices (by node id) has it fetch its firmware
        MqttDevices.register(OtaMqttBusiness.PROTOCOL_ELECTION_OTA, (gateway, data) -> {
            DeviceBean sub = subDevice(gateway, data.getString("cid"));
            if (sub == null) {
                return "no sub-device " + data.getString("cid");
            }
            Result refused = upgrade(sub.getDevId());
            return refused == null ? null : refused.getError();
        });
    }

    public synchronized void reset() {
        devices.clear();
        autoUpgrade.clear();
        watchers.clear();
    }

    private static void post(Runnable r, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delay);
    }

    private static DeviceBean device(String devId) {
        return TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    private static boolean inReach(DeviceBean device) {
        return device != null && Boolean.TRUE.equals(device.getIsOnline());
    }

    private static DeviceBean subDevice(DeviceBean gateway, String nodeId) {
        HomeBean home = gateway.getOwnerId() == null ? null
                : TuyaHomeSdk.newHomeInstance(Long.parseLong(gateway.getOwnerId())).getHomeBean();
        if (home != null) {
            for (DeviceBean device : home.getDeviceList()) {
                if (gateway.getDevId().equals(device.getParentDevId()) && device.getNodeId().equals(nodeId)) {
                    return device;
                }
            }
        }
        return null;
    }

    private synchronized Module module(String devId, int type) {
        Map<Integer, Module> modules = devices.get(devId);
        if (modules == null) {
            modules = new LinkedHashMap<>();
            devices.put(devId, modules);
            Module main = new Module();
            main.typeDesc = "Main module";
            modules.put(0, main);
        }
        Module module = modules.get(type);
        if (module == null) {
            module = new Module();
            module.type = type;
            module.typeDesc = "Module " + type;
            modules.put(type, module);
        }
        return module;
    }

    private synchronized List<Module> modules(String devId) {
        module(devId, 0);
        return new ArrayList<>(devices.get(devId).values());
    }

    /** the device reports the firmware one of its modules runs */
    public synchronized void setFirmware(String devId, int type, String typeDesc, String version) {
        Module module = module(devId, type);
        module.typeDesc = typeDesc;
        module.version = version;
    }

    /** the firmware a module of the device runs now */
    public String version(String devId, int type) {
        return module(devId, type).version;
    }

    /**
     * Offers a new firmware image for a module of the device (upgradeType as UpgradeInfoBean's);
     * a device set to upgrade by itself starts installing it.
     */
    public void publish(String devId, int type, String version, String desc, int upgradeType) {
        Image image = new Image();
        image.version = version;
        image.desc = desc;
        image.upgradeType = upgradeType;
        byte[] bytes = new byte[4096];
        byte[] pattern = (devId + "/" + type + "/" + version + "\n").getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = pattern[i % pattern.length];
        }
        try {
            File dir = new File(System.getProperty("java.io.tmpdir"), "standin-ota");
            dir.mkdirs();
            image.file = new File(dir, "fw-" + devId + "-" + type + "-" + version + ".bin");
            Files.write(image.file.toPath(), bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        image.md5 = md5(bytes);
        module(devId, type).next = image;
        if (getAutoUpgrade(devId) == 1) {
            upgrade(devId);
        }
    }

    /** the device's modules, as the cloud tells the app (an ArrayList) */
    public synchronized ArrayList<BLEUpgradeBean> info(String devId) {
        ArrayList<BLEUpgradeBean> list = new ArrayList<>();
        for (Module module : modules(devId)) {
            BLEUpgradeBean bean = new BLEUpgradeBean();
            bean.setType(module.type);
            bean.setTypeDesc(module.typeDesc);
            bean.setCurrentVersion(module.version);
            bean.setVersion(module.next == null ? module.version : module.next.version);
            bean.setUpgradeStatus(module.progress >= 0 ? UpgradeInfoBean.STATUS_UPGRADING
                    : module.next != null ? UpgradeInfoBean.STATUS_NEW_VERSION : UpgradeInfoBean.STATUS_NONE);
            if (module.next != null) {
                bean.setDesc(module.next.desc);
                bean.setUpgradeType(module.next.upgradeType);
                bean.setUrl(module.next.file.toURI().toString());
                bean.setFileSize(module.next.file.length());
                bean.setMd5(module.next.md5);
            }
            list.add(bean);
        }
        return list;
    }

    /** how far the module's install is, or -1 */
    public int progress(String devId, int type) {
        return module(devId, type).progress;
    }

    public synchronized int getAutoUpgrade(String devId) {
        Integer enable = autoUpgrade.get(devId);
        return enable == null ? 0 : enable;
    }

    public synchronized void setAutoUpgrade(String devId, int enable) {
        autoUpgrade.put(devId, enable);
    }

    /** who hears of the device's installs on the cloud path */
    public synchronized void watch(String devId, Watcher watcher) {
        watchers.put(devId, watcher);
    }

    public synchronized void unwatch(String devId, Watcher watcher) {
        if (watchers.get(devId) == watcher) {
            watchers.remove(devId);
        }
    }

    private synchronized Watcher watcherOf(String devId) {
        return watchers.get(devId);
    }

    /**
     * The cloud path: the device fetches and installs every new image waiting for it. Null when it
     * started, else why not.
     */
    public Result upgrade(String devId) {
        DeviceBean device = device(devId);
        if (device == null) {
            return new Result(TuyaCloud.NO_SUCH_DEVICE, "no device " + devId);
        }
        if (!device.isCloudOnline()) {
            return new Result(DEVICE_OFFLINE, "device is offline");
        }
        boolean started = false;
        for (Module module : modules(devId)) {
            if (module.next != null && module.progress < 0) {
                Result refused = install(devId, module, module.next.file, () -> watcherOf(devId));
                if (refused != null) {
                    return refused;
                }
                started = true;
            }
        }
        return started ? null : new Result(NO_NEW_FIRMWARE, "no new firmware");
    }

    /**
     * The phone's path: the device in reach takes the file at path for the module and installs it.
     * Null when it took it, else why not.
     */
    public Result install(String devId, int type, String path, Watcher watcher) {
        if (!inReach(device(devId))) {
            return new Result(DEVICE_OFFLINE, "device is out of reach");
        }
        Module module = module(devId, type);
        if (module.next == null) {
            return new Result(NO_NEW_FIRMWARE, "no new firmware");
        }
        return install(devId, module, new File(path), () -> watcher);
    }

    /** stops the module's install that has not finished; the device keeps its version */
    public synchronized boolean cancel(String devId, int type) {
        Module module = module(devId, type);
        if (module.progress < 0) {
            return false;
        }
        module.progress = -1;
        return true;
    }

    private Result install(String devId, Module module, File file, Supplier<Watcher> watcher) {
        Image image = module.next;
        try {
            if (!image.md5.equals(md5(Files.readAllBytes(file.toPath())))) {
                return new Result(FILE_CHECK_FAIL, "firmware file check failed");
            }
        } catch (IOException e) {
            return new Result(FILE_CHECK_FAIL, "firmware file unreadable: " + e.getMessage());
        }
        module.progress = 0;
        post(new Runnable() {
            @Override
            public void run() {
                Watcher w = watcher.get();
                synchronized (FirmwareCloud.this) {
                    Map<Integer, Module> modules = devices.get(devId);
                    if (modules == null || modules.get(module.type) != module || module.progress < 0) {
                        return; // the cloud was reset, or the install was cancelled
                    }
                    if (!inReach(device(devId))) {
                        module.progress = -1;
                        if (w != null) {
                            w.onFailure(module.type, DEVICE_OFFLINE, "device went out of reach");
                        }
                        return;
                    }
                    module.progress = Math.min(100, module.progress + STEP);
                }
                if (w != null) {
                    w.onProgress(module.type, module.progress);
                }
                if (module.progress < 100) {
                    post(this, STEP_MS);
                    return;
                }
                synchronized (FirmwareCloud.this) {
                    module.version = image.version;
                    if (module.next == image) {
                        module.next = null;
                    }
                    module.progress = -1;
                }
                if (w != null) {
                    w.onSuccess(module.type, image.version);
                }
            }
        }, STEP_MS);
        return null;
    }

    static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
