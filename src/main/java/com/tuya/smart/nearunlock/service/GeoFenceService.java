/*
 * Handles geofence transitions and beacon-scan stop requests that arrive as queued job work, and
 * decides for each lock whether to unlock it at once, start beacon scanning for it, or tear that
 * scanning down. onHandleWork reads the intent action and the "type" extra. On enter, it posts a
 * toast and a notification to the main thread, then parses the request id and checks the logged-in
 * user and the cached current home. For a qualifying lock it then takes one of three paths: ask
 * its gateway to drop the node and add a scan filter, open the door through BleNearUnlockService,
 * or only add a scan filter. On exit, it cancels the pending unlock timer, unregisters the device
 * listener, removes the scan filter and resets per-device settings. registerMqttStatusListener
 * sets the iMqttServer field that disConnectGateway reads, and a single static listener opens the
 * door when a device comes online while its settings still allow it.
 */
package com.tuya.smart.nearunlock.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.JobIntentService;
import androidx.core.app.NearUnlockJobIntentService;

import com.alibaba.fastjson.JSON;
import com.google.android.gms.location.Geofence;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.interior.api.ITuyaMqttPlugin;
import com.tuya.smart.interior.device.bean.CommunicationEnum;
import com.tuya.smart.interior.mqtt.IMqttServer;
import com.tuya.smart.interior.mqtt.IMqttServerStatusCallback;
import com.tuya.smart.nearunlock.R;
import com.tuya.smart.nearunlock.beacon.BeaconCapacityManagement;
import com.tuya.smart.nearunlock.manager.DeviceManager;
import com.tuya.smart.nearunlock.manager.FindNotifyInstance;
import com.tuya.smart.nearunlock.util.LockGeoFenceUtil;
import com.tuya.smart.nearunlock.util.PermissionUtil;
import com.tuya.smart.nearunlock.util.SettingValues;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.singleble.gw.api.BleGatewayService;
import com.tuya.smart.uispecs.component.toast.TYToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Work is enqueued through the static enqueueWork and processed in onHandleWork. Apart from
 * logging, every branch does its work only on Android O and above.
 */
public class GeoFenceService extends NearUnlockJobIntentService {

    /**
     * Intent action that makes onHandleWork remove the beacon scan filter for the "devId" extra
     * instead of handling a geofence transition.
     */
    public static final String ACTION_STOP_IBEACON_SCAN = "cancelIBeaconScan";

    /**
     * Job id passed on every enqueue; the job-intent framework expects one fixed id per service
     * class.
     */
    private static final int JOB_ID = 9577;
    private static final String TAG = "Geofence";

    /**
     * Set in registerMqttStatusListener and read by disConnectGateway and the MQTT status
     * callback. While it is null, disConnectGateway only logs.
     */
    private IMqttServer iMqttServer;
    /**
     * onHandleWork runs off the main thread, so toasts and notifications are posted through this
     * main-looper handler.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void enqueueWork(Context context, Intent work) {
        JobIntentService.enqueueWork(context, GeoFenceService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        final int SDK_INT = Build.VERSION.SDK_INT;
        final String requestId = intent.getStringExtra("requestId");
        // Defaults to 0, which equals neither Geofence.GEOFENCE_TRANSITION_ENTER nor
        // GEOFENCE_TRANSITION_EXIT, so an intent without "type" does nothing unless it carries the
        // stop action.
        int geoFenceType = intent.getIntExtra("type", 0);
        String action = intent.getAction();
        // The action is checked first, so a stop-scan intent is never handled as a transition even
        // if it also carries a type.
        if (ACTION_STOP_IBEACON_SCAN.equals(action)) {
            if (SDK_INT >= Build.VERSION_CODES.O) {
                String devId = intent.getStringExtra("devId");
                BeaconCapacityManagement.getInstance().removeScanFilterLogic(GeoFenceService.this, devId);
            }
        } else if (geoFenceType == Geofence.GEOFENCE_TRANSITION_ENTER) {
            if (SDK_INT >= Build.VERSION_CODES.O) {
                L.e(TAG, "GeoFenceService: enter " + requestId);
                final String tips = TuyaSdk.getApplication().getString(R.string.ty_blelock_enter_geofence);
                // Toast needs a looper thread; the runnable runs later on the main thread while
                // the request id is parsed here on the worker thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        TYToast.show(GeoFenceService.this, tips, Toast.LENGTH_LONG);
                        FindNotifyInstance.getInstance().showNotify(tips);
                    }
                });
                analysisGeoFenceRequestIdOnEnter(requestId);
            }
        } else if (geoFenceType == Geofence.GEOFENCE_TRANSITION_EXIT) {
            if (SDK_INT >= Build.VERSION_CODES.O) {
                L.e(TAG, "GeoFenceService: exit " + requestId);
                final String tips = TuyaSdk.getApplication().getString(R.string.ty_blelock_exit_geofence);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        TYToast.show(GeoFenceService.this, tips, Toast.LENGTH_LONG);
                        FindNotifyInstance.getInstance().showNotify(tips);
                    }
                });
                analysisGeoFenceRequestIdOnExit(requestId);
            }
        }
    }

    /**
     * Acts only when the request id's biz type is the BLE lock type and its uid equals the
     * logged-in user's uid. The cached current home must then pass four checks: the user is an
     * administrator, the home id matches, the device is found, and the schema passes
     * checkContainsUnlockDpCode. Any failed check returns, mostly with a log line.
     */
    private void analysisGeoFenceRequestIdOnEnter(final String requestId) {
        // devInfo
        final Map<String, String> stringMap = LockGeoFenceUtil.splitRequestId(requestId);
        String type = stringMap.get(LockGeoFenceUtil.KEY_BIZ_ID);
        final String homeId = stringMap.get(LockGeoFenceUtil.KEY_HOME_ID);
        final String devId = stringMap.get(LockGeoFenceUtil.KEY_DEV_ID);
        final String deviceUid = stringMap.get(LockGeoFenceUtil.KEY_UID);
        if (!TextUtils.equals(type, LockGeoFenceUtil.TYPE_VALUE_BLE_LOCK)) {
            return;
        }
        // With no logged-in user nothing happens, and getUser is called again below only after
        // this null check.
        if (TuyaHomeSdk.getUserInstance().getUser() == null) {
            return;
        }
        final String uid = TuyaHomeSdk.getUserInstance().getUser().getUid();
        if (!TextUtils.equals(uid, deviceUid)) {
            return;
        }
        // The callback may never fire: getCurLocalHomeDetail stays silent when no family service
        // is found, the current home id is 0, or the cached home is empty.
        getCurLocalHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                L.e(TAG, "getCurLocalHomeDetail-- fail");
            }

            @Override
            public void onSuccess(final HomeBean homeBean) {
                if (!PermissionUtil.checkIsAdministrator(homeBean)) {
                    L.e(TAG, "getCurLocalHomeDetail-- not administrator");
                    return;
                }
                // Compared as strings, so a home bean id of 123 matches a request-id value of
                // "123".
                if (TextUtils.equals(String.valueOf(homeBean.getHomeId()), homeId)) {
                    DeviceBean deviceBean = findDeviceBeanInLocalCurHome(devId, homeBean);
                    if (deviceBean == null) {
                        L.e(TAG, "getCurLocalHomeDetail-- dev is null");
                        return;
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (checkContainsUnlockDpCode(deviceBean)) {
                            // 设备是否连接网关
                            registerMqttStatusListener(deviceBean);
                            // The gateway check comes first, so a lock behind an online gateway is
                            // never opened directly here, even when its BLE link is online.
                            if (checkIsConnectedGateWay(deviceBean, homeBean)) {
                                L.e(TAG, "getCurLocalHomeDetail: " + devId + " gateway online");
                                addScanFilterLogic(deviceBean);
                                disConnectGateway(deviceBean);
                            } else if (deviceBean.getIsOnline() && deviceBean.getCommunicationOnline(CommunicationEnum.BLE)) {
                                // 设备在线且ble蓝牙在线的时候,直接开锁
                                L.e(TAG, "openDoor: " + devId + " online");
                                openDoorNow(deviceBean.getDevId());
                            } else {
                                L.e(TAG, "getCurLocalHomeDetail: " + devId + " offline");
                                // Only scanning is armed. The device listener that
                                // addScanFilterLogic registers can still open the door later when
                                // the device reports online.
                                addScanFilterLogic(deviceBean);
                            }
                        } else {
                            L.e(TAG, "getCurLocalHomeDetail-- not contains dpcode");
                        }
                    }
                } else {
                    L.e(TAG, "getCurLocalHomeDetail-- not fit current homeid");
                }
            }
        });
    }

    @Nullable
    private static DeviceBean findDeviceBeanInLocalCurHome(String devId, final HomeBean homeBean) {
        DeviceBean currentDev = null;
        final List<DeviceBean> deviceList = homeBean.getDeviceList();
        if (deviceList != null) {
            for (DeviceBean deviceBean : deviceList) {
                if (deviceBean != null && TextUtils.equals(deviceBean.getDevId(), devId)) {
                    currentDev = deviceBean;
                    break;
                }
            }
        }
        return currentDev;
    }

    /**
     * True only when the schema has "unlock_ble_ibeacon" and lacks "finddev"; a schema with both
     * codes gives false. It expects the product bean and its schema info to be present.
     */
    private static boolean checkContainsUnlockDpCode(DeviceBean deviceBean) {
        boolean isContainUnlockDp = false;
        boolean isContainFinddevDp = false;
        for (String code : deviceBean.getProductBean().getSchemaInfo().getDpCodeSchemaMap().keySet()) {
            if (TextUtils.equals(code, "unlock_ble_ibeacon")) {
                isContainUnlockDp = true;
            }
            if (TextUtils.equals(code, "finddev")) {
                isContainFinddevDp = true;
            }
        }
        return isContainUnlockDp && !isContainFinddevDp;
    }

    /**
     * True only when the device has a parent id, that parent is in the same home and online, and
     * the device itself is cloud-online. An empty parent id gives false.
     */
    private static boolean checkIsConnectedGateWay(DeviceBean deviceBean, HomeBean homeBean) {
        if (!TextUtils.isEmpty(deviceBean.getParentDevId())) {
            DeviceBean parentDeviceBean = findDeviceBeanInLocalCurHome(deviceBean.getParentDevId(), homeBean);
            return parentDeviceBean != null && parentDeviceBean.getIsOnline() && deviceBean.isCloudOnline();
        }
        return false;
    }

    /**
     * If MQTT is really connected, the disconnect is sent now. Otherwise it triggers rawConnect
     * and relies on the callback from registerMqttStatusListener to send the disconnect on
     * success.
     */
    private void disConnectGateway(DeviceBean deviceBean) {
        if (iMqttServer == null) {
            L.e(TAG, "iMqttServer is null");
            return;
        }
        if (iMqttServer.isRealConnect()) {
            realDisConnectGateWay(deviceBean);
        } else {
            iMqttServer.rawConnect();
            L.e(TAG, "addScanFilterLogic: rawConnect");
        }
    }

    /**
     * Each call refetches iMqttServer and adds a new callback bound to this deviceBean. A missing
     * plugin or server leaves nothing registered.
     */
    private void registerMqttStatusListener(final DeviceBean deviceBean) {
        ITuyaMqttPlugin service = PluginManager.service(ITuyaMqttPlugin.class);
        if (service == null) {
            L.e(TAG, "registerMqttStatus-ITuyaMqttPlugin is null: ");
            return;
        }
        iMqttServer = service.getMqttServerInstance();
        if (iMqttServer == null) {
            L.e(TAG, "registerMqttStatus-IMqttServer is null: ");
            return;
        }
        L.e(TAG, "registerMqttCallback for devId: " + deviceBean.getDevId());
        iMqttServer.registerMqttCallback(new IMqttServerStatusCallback() {
            @Override
            public void onConnectError(String s, String s1) {
                L.e(TAG, "registerMqttCallback onConnectError: " + s + ", msg: " + s1);
                // The callback unregisters itself on the first success or error, so each
                // registration fires at most once.
                iMqttServer.unRegisterMqttCallback(this);
            }

            @Override
            public void onConnectSuccess() {
                L.e(TAG, "registerMqttCallback onConnectSuccess");
                iMqttServer.unRegisterMqttCallback(this);
                realDisConnectGateWay(deviceBean);
            }
        });
    }

    /**
     * Asks the BLE gateway service to drop this node. The params hold "key_nodeId_list" as a JSON
     * array with the one node id, for example ["a1"]. On success the device's settings record that
     * the gateway was disconnected. Nothing is sent when the gateway or the service is not found.
     */
    private static void realDisConnectGateWay(final DeviceBean deviceBean) {
        if (deviceBean == null) {
            L.e(TAG, "disConnectGateWay-deviceBean is null: ");
            return;
        }
        // The parent is looked up in the SDK's global device cache, not in a home bean.
        DeviceBean gatewayBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.getParentDevId());
        if (gatewayBean != null) {
            List<String> nodeId = new ArrayList<>();
            nodeId.add(deviceBean.getNodeId());
            HashMap<String, Object> params = new HashMap<>();
            params.put("key_nodeId_list", JSON.toJSONString(nodeId));
            BleGatewayService bleGatewayService = MicroContext.findServiceByInterface(BleGatewayService.class.getName());
            if (bleGatewayService != null) {
                bleGatewayService.sendGatewayDisconnectTask(gatewayBean.getDevId(), params, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        L.e(TAG, "sendGatewayDisconnectTask onError() called " + " code = [" + code + "], error = [" + error + "]");
                    }

                    @Override
                    public void onSuccess() {
                        SettingValues settingValues = SettingValues.newInstance(deviceBean.getDevId());
                        settingValues.setDisGatewayStatus(true);
                        L.e(TAG, "sendGatewayDisconnectTask onSuccess: ");
                    }
                });
            }
        } else {
            L.i(TAG, "device: " + deviceBean.getName() + " has no parentId.");
        }
    }

    /**
     * Uses the current home id from the family service and reads that home from the local cache.
     * Errors are forwarded. Success is forwarded only for a non-null bean with a non-zero id; in
     * every other case the callback is never called.
     */
    private void getCurLocalHomeDetail(final ITuyaHomeResultCallback iTuyaHomeResultCallback) {
        AbsFamilyService afs = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (afs != null) {
            long homeId = afs.getCurrentHomeId();
            if (homeId != 0) {
                ITuyaHome iTuyaHome = TuyaHomeSdk.newHomeInstance(homeId);
                iTuyaHome.getHomeLocalCache(new ITuyaHomeResultCallback() {
                    @Override
                    public void onError(String errorCode, String error) {
                        iTuyaHomeResultCallback.onError(errorCode, error);
                    }

                    @Override
                    public void onSuccess(HomeBean bean) {
                        if (bean == null || bean.getHomeId() == 0) {
                            return;
                        }
                        iTuyaHomeResultCallback.onSuccess(bean);
                    }
                });
            } else {
                L.e(TAG, "currentHomeId is not ready.");
            }
        }
    }

    /**
     * Fetches the current home remotely and falls back to the local cache on error. If the cache
     * is also empty, the original remote error code and message are reported rather than the
     * cache's.
     */
    private void getCurHomeDetail(final ITuyaHomeResultCallback iTuyaHomeResultCallback) {
        AbsFamilyService afs = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (afs != null) {
            // 选中的homeId
            long homeId = afs.getCurrentHomeId();
            if (homeId != 0) {
                final ITuyaHome iTuyaHome = TuyaHomeSdk.newHomeInstance(homeId);
                iTuyaHome.getHomeDetail(new ITuyaHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean bean) {
                        iTuyaHomeResultCallback.onSuccess(bean);
                    }

                    @Override
                    public void onError(final String errorCode, final String errorMsg) {
                        iTuyaHome.getHomeLocalCache(new ITuyaHomeResultCallback() {
                            @Override
                            public void onError(String errorCode, String error) {
                                iTuyaHomeResultCallback.onError(errorCode, error);
                            }

                            @Override
                            public void onSuccess(HomeBean bean) {
                                if (bean == null || bean.getHomeId() == 0) {
                                    iTuyaHomeResultCallback.onError(errorCode, errorMsg);
                                } else {
                                    iTuyaHomeResultCallback.onSuccess(bean);
                                }
                            }
                        });
                    }
                });
            } else {
                L.e(TAG, "currentHomeId is not ready.");
            }
        }
    }

    /**
     * Uses the same request-id and user gate as the enter path. On O and above it stops scanning
     * and listening for the device. The settings reset and the stored-info cleanup below run even
     * if the later home or admin checks fail.
     */
    private void analysisGeoFenceRequestIdOnExit(final String requestId) {
        // devInfo
        final Map<String, String> stringMap = LockGeoFenceUtil.splitRequestId(requestId);
        String type = stringMap.get(LockGeoFenceUtil.KEY_BIZ_ID);
        final String homeId = stringMap.get(LockGeoFenceUtil.KEY_HOME_ID);
        final String devId = stringMap.get(LockGeoFenceUtil.KEY_DEV_ID);
        final String deviceUid = stringMap.get(LockGeoFenceUtil.KEY_UID);
        if (!TextUtils.equals(type, LockGeoFenceUtil.TYPE_VALUE_BLE_LOCK)) {
            return;
        }
        if (TuyaHomeSdk.getUserInstance().getUser() == null) {
            return;
        }
        //Check the current logged in user UID.
        final String uid = TuyaHomeSdk.getUserInstance().getUser().getUid();
        if (!TextUtils.equals(uid, deviceUid)) {
            return;
        }
        final int SDK_INT = Build.VERSION.SDK_INT;
        if (SDK_INT >= Build.VERSION_CODES.O) {
            stopCurDeviceIBeaconNearUnlockAndClearListener(devId, homeId);
        }
        SettingValues ibeaconDevSettingValues = SettingValues.newInstance(devId);
        // Re-enables opening so that the next enter can unlock again; InnerDevListener checks
        // isDoorAllowedOpen before opening.
        ibeaconDevSettingValues.setAllowDoorOpenFlag(true);
        ibeaconDevSettingValues.setDisGatewayStatus(false);
        // 清除当前devUuid
        String devUuid = LockGeoFenceUtil.getLocalDevUuid(devId);
        // Stored near-unlock info is cleared only when a dev uuid is found for this devId.
        if (!TextUtils.isEmpty(devUuid)) {
            LockGeoFenceUtil.clearDevNearUnlockInfo(devId);
        }
    }

    /**
     * Hands the unlock to BleNearUnlockService as queued work, using the application context.
     */
    private static void openDoorNow(String devId) {
        Intent serviceIntent = new Intent();
        serviceIntent.putExtra("devId", devId);
        // BleNearUnlockService tells requests apart by the "type" extra. TYPE_OPEN_DOOR_DIRECTLY
        // asks it to unlock this devId.
        serviceIntent.putExtra("type", BleNearUnlockService.TYPE_OPEN_DOOR_DIRECTLY);
        BleNearUnlockService.enqueueWork(TuyaSdk.getApplication().getApplicationContext(), serviceIntent);
    }

    private static void cancelBleNearUnlockServiceTimer(String devId) {
        Intent serviceIntent = new Intent();
        serviceIntent.putExtra("devId", devId);
        // TYPE_CANCEL_IBEACON_NEAR_UNLOCK asks BleNearUnlockService to stop its pending
        // near-unlock timer for this devId.
        serviceIntent.putExtra("type", BleNearUnlockService.TYPE_CANCEL_IBEACON_NEAR_UNLOCK);
        BleNearUnlockService.enqueueWork(TuyaSdk.getApplication().getApplicationContext(), serviceIntent);
    }

    /**
     * The timer cancel and the listener removal happen at once. The scan filter is removed only
     * after the cached-home lookup passes the admin and home-id checks.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void stopCurDeviceIBeaconNearUnlockAndClearListener(final String devId, final String homeId) {
        cancelBleNearUnlockServiceTimer(devId);
        unregisterDevStatusListener(devId);
        getCurLocalHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean homeBean) {
                if (!PermissionUtil.checkIsAdministrator(homeBean)) {
                    return;
                }
                //Is in the current family.
                if (TextUtils.equals(String.valueOf(homeBean.getHomeId()), homeId)) {
                    //Find the device for the current devid. dev maybe null.
                    DeviceBean deviceBean = findDeviceBeanInLocalCurHome(devId, homeBean);
                    if (deviceBean != null) {
                        //Remove the scan filter of the current dev.
                        BeaconCapacityManagement.getInstance().removeScanFilterLogic(GeoFenceService.this, deviceBean.getDevId());
                    } else {
                        L.e(TAG, "getCurHomeDetail-- dev is null");
                    }
                } else {
                    L.e(TAG, "requestId-homeId: " + homeId + " is not in current home: " + homeBean.getHomeId());
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                L.e(TAG, "getCurHomeDetail OnError, code: " + errorCode + ", errorMsg: " + errorMsg);
            }
        });
    }

    /**
     * Order of steps: register the device listener, reset and store the uuid-to-devId mapping,
     * then add the scan filter. When scanning is ready, the current time in milliseconds is stored
     * as the monitor start time.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void addScanFilterLogic(@NonNull final DeviceBean deviceBean) {
        registerDevStatusListener(deviceBean.getDevId());
        initDealDeviceBeanInfo(deviceBean);
        BeaconCapacityManagement.getInstance().addScanFilterLogic(GeoFenceService.this, deviceBean,
                new BeaconCapacityManagement.OnAddScanFilterListener() {
                    @Override
                    public void onScanReady() {
                        LockGeoFenceUtil.updateBeaconMonitorStartTime(deviceBean.getDevId(), System.currentTimeMillis());
                    }
                }
        );
    }

    /**
     * Both values are keyed by the device uuid, so each uuid maps to this devId with its
     * in-progress flag cleared before scanning starts.
     */
    private void initDealDeviceBeanInfo(DeviceBean deviceBean) {
        // 重置正在处理状态
        LockGeoFenceUtil.setDevInGeoFenceNearUnlockDealStatus(deviceBean.getUuid(), false);
        // 存储当前的devId
        LockGeoFenceUtil.saveDevInfo(deviceBean.getUuid(), deviceBean.getDevId());
    }

    private void unregisterDevStatusListener(String devId) {
        DeviceManager.INSTANCE.unregisterDevListener(devId);
    }

    /**
     * When DeviceManager returns no device, nothing is registered. Every device shares the one
     * static sListener.
     */
    private void registerDevStatusListener(String devId) {
        ITuyaDevice device = DeviceManager.INSTANCE.getDevice(devId);
        if (device != null) {
            device.registerDevListener(sListener);
        }
    }

    /**
     * One listener shared by all devices; it keeps no per-device state and takes the devId from
     * each callback.
     */
    private static final InnerDevListener sListener = new InnerDevListener();

    private static class InnerDevListener implements IDevListener {

        @Override
        public void onDpUpdate(String devId, String dpStr) {

        }

        @Override
        public void onRemoved(String devId) {

        }

        /**
         * Opens the door only when the BLE channel is online, the reported status is online, and
         * the settings still allow opening. For example, online=false or a BLE-offline device does
         * nothing beyond logging.
         */
        @Override
        public void onStatusChanged(String devId, boolean online) {
            L.i(TAG, "onStatusChanged, devId: " + devId + ", online: " + online);
            // The device is read from the global cache; an unknown devId is ignored.
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (deviceBean == null) {
                return;
            }
            SettingValues settingValues = SettingValues.newInstance(devId);
            if (!deviceBean.getCommunicationOnline(CommunicationEnum.BLE)) {
                L.e(TAG, "onStatusChanged ble offline.");
            } else {
                if (online) {
                    if (settingValues.isDoorAllowedOpen()) {
                        // ble 在线,则尝试开锁
                        L.e(TAG, "onStatusChanged ble online: openDoorNow");
                        openDoorNow(devId);
                    } else {
                        L.w(TAG, "devId: " + devId + " is not allowed to open multiple times on enter geofence once. can't open door directly.");
                    }
                }
            }
        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {

        }

        @Override
        public void onDevInfoUpdate(String devId) {

        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.i(TAG, "onCreate: " + this.toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy: " + this.toString());
    }
}
