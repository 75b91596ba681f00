/*
 * Drives a proximity unlock for a lock found by a geofence beacon. findDevice and openDoorDirectly
 * start per-device countdown timers: an offline lock gets repeated BLE reconnect attempts, and an
 * online lock gets RSSI polling. When the signal is strong enough, a pass key is fetched from the
 * server and published as a data point, and a follow-up timer retries the publish until the lock
 * reports back through onDpUpdate. Three concurrent maps keyed by device id hold the shared state:
 * active timers, open retry counts and device handles. Every terminal path, whether success,
 * timeout or giving up, stops the beacon scan through cancelBeaconScanFilter.
 */
package com.tuya.smart.nearunlock.manager;

import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.android.common.utils.Base64;
import com.tuya.smart.android.common.utils.HexUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.interior.device.bean.CommunicationEnum;
import com.tuya.smart.nearunlock.R;
import com.tuya.smart.nearunlock.business.NearUnlockBusiness;
import com.tuya.smart.nearunlock.service.GeoFenceService;
import com.tuya.smart.nearunlock.util.LockGeoFenceUtil;
import com.tuya.smart.nearunlock.util.SettingValues;
import com.tuya.smart.nearunlockapi.bean.DpValueBean;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A single enum constant gives one shared instance. It registers itself as the device listener on
 * each lock it works with, so status and data point callbacks from every tracked device arrive
 * here.
 */
public enum NearUnlockBusinessLogic implements IDevListener {
    INSTANCE;

    private final static String TAG = "NearUnlockBusinessLogic";
    private static final long SECOND = 1000;
    /**
     * Server call that returns the data point id and Base64 value used to open the lock.
     */
    private final NearUnlockBusiness mNearUnlockBusiness;
    /**
     * At most one poll or reconnect timer per device id. cancelTimer and
     * tryCancelQueryRSSITimerIfExist remove entries from it.
     */
    private final Map<String, CountDownTimer> mCountDownTimerMap;
    /**
     * Counts how many publish retries DoorOpenStatusCountdownTimer has made for a device. An entry
     * is removed whenever retrying stops.
     */
    private final Map<String, Integer> mLockOpenCountMap;
    /**
     * Device handles that have this listener registered, so they can be reused and later destroyed
     * or dropped.
     */
    private final Map<String, ITuyaDevice> mTuyaDeviceMap;

    NearUnlockBusinessLogic() {
        mNearUnlockBusiness = new NearUnlockBusiness();
        mCountDownTimerMap = new ConcurrentHashMap<>();
        mLockOpenCountMap = new ConcurrentHashMap<>();
        mTuyaDeviceMap = new ConcurrentHashMap<>();
    }

    /**
     * Asks GeoFenceService, through queued work, to stop the beacon scan for this device. It is
     * called on every path where the attempt ends.
     */
    private static void cancelBeaconScanFilter(String devId) {
        L.e(TAG, "cancelBeaconScanFilter: 2, devId: " + devId);
        Intent intent = new Intent(GeoFenceService.ACTION_STOP_IBEACON_SCAN);
        intent.putExtra("devId", devId);
        GeoFenceService.enqueueWork(TuyaSdk.getApplication().getApplicationContext(), intent);
    }

    /**
     * Starts the unlock attempt for a device found in the home cache. It registers for callbacks,
     * checks that time is left in the beacon window, and then starts the timer that fits the
     * device's connection state.
     */
    private void connectDevice(String devId, DeviceBean deviceBean) {
        ITuyaDevice device = DeviceManager.INSTANCE.getDevice(devId);
        if (device != null) {
            device.registerDevListener(this);
            mTuyaDeviceMap.put(devId, device);
        }

        SettingValues settingValues = SettingValues.newInstance(devId);
        int activeTime = settingValues.getActiveTime();
        // Both the overall online flag and the BLE channel must be up. A device online only
        // through another channel is treated as offline and goes down the reconnect path.
        boolean isOnline = deviceBean.getIsOnline() && deviceBean.getCommunicationOnline(CommunicationEnum.BLE);
        L.e(TAG, "connectDevice: isOnline: " + isOnline + ", disconnectGateway: " + settingValues.isDisconnectGateway() + ", activeTime: " + activeTime);

        // Milliseconds left in the window that began when the beacon was first handled. Zero or
        // less means the attempt has already run out of time.
        long backMilliSeconds = LockGeoFenceUtil.beaconStartDealLeftTime(devId);
        if (backMilliSeconds <= 0) {
            cancelBeaconScanFilter(devId);
            FindNotifyInstance.getInstance().showNotify(TuyaSdk.getApplication().getString(R.string.ty_ble_unlock_timeout));
            return;
        }

        // For example, with 30000 ms left, an online lock is polled for RSSI about every 2 s and
        // an offline lock gets a reconnect request about every 5 s, both until the 30 s pass.
        CountDownTimer countDownTimer = isOnline
                ? new QueryRSSILevelCountdownTimer(backMilliSeconds, 2 * SECOND, devId)
                : new ConnectDeviceCountdownTimer(backMilliSeconds, 5 * SECOND, devId);
        // CountDownTimer.start returns the timer itself, so the map stores the running instance
        // that cancelTimer can later stop.
        mCountDownTimerMap.put(devId, countDownTimer.start());
    }

    /**
     * Loads the current home from the local cache. The callback is not invoked at all when the
     * family service is missing or the home id is still 0, and only errors or a bean with a
     * non-zero home id reach it.
     */
    private void getLocalHomeDetail(final ITuyaHomeResultCallback iTuyaHomeResultCallback) {
        AbsFamilyService service = (AbsFamilyService) MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (service != null) {
            long currentHomeId = service.getCurrentHomeId();
            if (currentHomeId != 0L) {
                TuyaHomeSdk.newHomeInstance(currentHomeId)
                        .getHomeLocalCache(new ITuyaHomeResultCallback() {
                            @Override
                            public void onError(String errorCode, String errorMsg) {
                                iTuyaHomeResultCallback.onError(errorCode, errorMsg);
                            }

                            @Override
                            public void onSuccess(HomeBean bean) {
                                // A null bean or one with home id 0 is dropped without calling
                                // back.
                                if (bean != null && bean.getHomeId() != 0L) {
                                    iTuyaHomeResultCallback.onSuccess(bean);
                                }
                            }
                        });
            } else {
                L.e(TAG, "current homeId is not ready.");
            }
        }
    }

    /**
     * Fetches the pass key and publishes it to the lock. It runs only while the door is still
     * allowed to open, which onDpUpdate clears once the lock answers.
     */
    private void getPassKeyToUnlock(String devId) {
        // Stops the poll or reconnect timer first, so its later ticks cannot start a second key
        // request while this one is in flight.
        cancelTimer(devId);

        SettingValues settingValues = SettingValues.newInstance(devId);
        if (!settingValues.isDoorAllowedOpen()) return;

        L.e(TAG, "openDoor");
        mNearUnlockBusiness.getUnlockPassKey(devId, new Business.ResultListener<DpValueBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, DpValueBean dpValueBean, String s) {
                L.e(TAG, "getUnlockPassKey-- error：" + businessResponse.getErrorMsg());
                // On failure within the window, the near-unlock status for the device's uuid is
                // set back to false.
                if (!LockGeoFenceUtil.beaconStartDealOverTime(devId)) {
                    String uuid = LockGeoFenceUtil.getLocalDevUuid(devId);
                    LockGeoFenceUtil.setDevInGeoFenceNearUnlockDealStatus(uuid, false);
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, DpValueBean dpValueBean, String s) {
                String dpId = dpValueBean.getDpId();
                String dpValue = dpValueBean.getDpValue();

                Map<String, String> map = new HashMap<>();
                // The server value arrives as Base64 and is published as hex, so the map is {dpId:
                // hexString}. It is serialized to JSON for publishDps.
                map.put(dpId, HexUtil.bytesToHexString(Base64.decodeBase64(dpValue.getBytes())));

                L.e(TAG, "getUnlockPassKey-- result" + JSON.toJSONString(map));

                // Reuses the cached handle when present and registers this listener again, so the
                // lock's reply reaches onDpUpdate.
                ITuyaDevice device = mTuyaDeviceMap.get(devId);
                if (device == null) device = DeviceManager.INSTANCE.getDevice(devId);
                if (device != null) {
                    device.registerDevListener(NearUnlockBusinessLogic.this);
                    mTuyaDeviceMap.put(devId, device);

                    device.publishDps(JSON.toJSONString(map), new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            L.e(TAG, "publishDps-- error：" + error);
                        }

                        @Override
                        public void onSuccess() {
                            L.e(TAG, "publishDps-- success");
                            // Waits 5 s with 1 s ticks for the lock to confirm. Then
                            // DoorOpenStatusCountdownTimer decides whether to publish again.
                            new DoorOpenStatusCountdownTimer(5 * SECOND, SECOND, devId).start();
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads the current BLE RSSI and unlocks when it is within the configured threshold. A failed
     * read only logs, and the next timer tick tries again.
     */
    private void queryRSSILevel(String devId) {
        TuyaHomeSdk.getBleManager().readBleRssi(devId, new BleRssiListener() {
            @Override
            public void onResult(boolean success, int curRSSI) {
                if (!success) {
                    L.e(TAG, "readBleRssi: error");
                    return;
                }
                SettingValues settingValues = SettingValues.newInstance(devId);
                String rssi = settingValues.getRssi();
                // The setting may be stored with a minus sign. It is stripped so it can be
                // compared with the absolute reading.
                if (rssi.contains("-")) rssi = rssi.replace("-", "");
                int goalRSSI = 0;
                try {
                    // An unparsable setting leaves goalRSSI at 0.
                    goalRSSI = Integer.parseInt(rssi);
                } catch (NumberFormatException e) {
                    L.e(TAG, e.getMessage(), e);
                }
                L.e(TAG, "queryRSSILevel: curRSSI is: " + curRSSI + ", goal: " + goalRSSI);
                // A goal of 0 means no threshold, so any successful read unlocks. For example,
                // with the setting "-70" the goal is 70: a reading of -65 gives 65 ≤ 70 and
                // unlocks, while -80 gives 80 > 70 and waits for the next tick.
                if (goalRSSI == 0 || Math.abs(curRSSI) <= goalRSSI) getPassKeyToUnlock(devId);
                else L.e(TAG, "queryRSSILevel-- RSSI unFit");
            }
        });
    }

    /**
     * Requests one direct BLE connection with a 180000 ms (180 s) scan timeout. A successful
     * connection shows up later in onStatusChanged.
     */
    private void reConnectDevice(String devId) {
        L.e(TAG, "reConnectDevice-- devId: " + devId);
        List<BleConnectBuilder> connectBleBeanList = new ArrayList<>();
        BleConnectBuilder builder = new BleConnectBuilder();
        builder.setDevId(devId).setDirectConnect(true).setScanTimeout(180000);
        connectBleBeanList.add(builder);
        TuyaHomeSdk.getBleManager().connectBleDevice(connectBleBeanList);
    }

    /**
     * Removes the device's timer only when it is an RSSI poll timer, and leaves a reconnect timer
     * running.
     */
    private void tryCancelQueryRSSITimerIfExist(String devId) {
        if (devId != null && mCountDownTimerMap.containsKey(devId)) {
            CountDownTimer countDownTimer = mCountDownTimerMap.get(devId);
            if (countDownTimer instanceof QueryRSSILevelCountdownTimer) {
                L.e(TAG, "cancelQueryRSSITimer: ");
                countDownTimer.cancel();
                mCountDownTimerMap.remove(devId);
            }
        }
    }

    /**
     * Cancels and removes whatever timer type is stored for the device. A null id or a missing
     * entry does nothing.
     */
    public void cancelTimer(String devId) {
        if (devId != null) {
            CountDownTimer countDownTimer = mCountDownTimerMap.remove(devId);
            if (countDownTimer != null) {
                L.e(TAG, "cancelTimer: ");
                countDownTimer.cancel();
            }
        }
    }

    /**
     * Entry point when a beacon with this uuid is seen. It maps the uuid to a device id, gives up
     * when the window has run out, and otherwise finds the device in the cached home and hands it
     * to connectDevice.
     */
    public void findDevice(String uuid) {
        final String devId = LockGeoFenceUtil.getLocalDevId(uuid);
        if (TextUtils.isEmpty(devId)) {
            L.e(TAG, "findDevice-- not found device1: " + devId + ", because not enter geofence, unbelievable. maybe user clear the data.");
            return;
        }

        if (LockGeoFenceUtil.beaconStartDealOverTime(devId)) {
            cancelBeaconScanFilter(devId);
            FindNotifyInstance.getInstance().showNotify(TuyaSdk.getApplication().getString(R.string.ty_ble_unlock_timeout));
            return;
        }

        getLocalHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                L.e(TAG, "findDevice-- not found device3: " + devId + ", errCode: " + errorCode + ", errMsg: " + errorMsg);
            }

            @Override
            public void onSuccess(HomeBean bean) {
                boolean found = false;
                // Only the first device with a matching id is used.
                for (DeviceBean deviceBean : bean.getDeviceList()) {
                    if (TextUtils.equals(deviceBean.getDevId(), devId)) {
                        found = true;
                        connectDevice(devId, deviceBean);
                        break;
                    }
                }
                if (!found) {
                    L.e(TAG, "findDevice-- not found device2: " + devId + ", because dev is not in local cache.");
                }
            }
        });
    }

    @Override
    public void onDevInfoUpdate(String devId) {

    }

    /**
     * Handles data point reports from registered locks. A report counts as the open confirmation
     * only when it contains "71", does not contain "69" or "64", and the door is still allowed to
     * open.
     */
    @Override
    public void onDpUpdate(String devId, String dpStr) {
        L.e(TAG, "onDpUpdate-- devId: " + devId + ", dpStr: " + dpStr);
        if (!(dpStr.contains("69") || dpStr.contains("64"))) {
            SettingValues settingValues = SettingValues.newInstance(devId);
            if (!settingValues.isDoorAllowedOpen()) return;
            else if (dpStr.contains("71")) {
                L.e(TAG, "open response ok");
                // Clearing the flag ends the attempt. DoorOpenStatusCountdownTimer stops retrying,
                // and later getPassKeyToUnlock and onStatusChanged calls return early.
                settingValues.setAllowDoorOpenFlag(false);
                DeviceManager.INSTANCE.unregisterDevListener(devId);
                mTuyaDeviceMap.remove(devId);
                cancelBeaconScanFilter(devId);
            }
        }
    }

    @Override
    public void onRemoved(String devId) {

    }

    /**
     * When a registered lock comes online over BLE, this replaces any running timer with RSSI
     * polling for the time left. When it goes offline within the window, only an RSSI poll timer
     * is stopped.
     */
    @Override
    public void onStatusChanged(String devId, boolean online) {
        L.e(TAG, "onStatusChanged, devId: " + devId + ", online: " + online);
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) return;
        boolean bleOnline = deviceBean.getCommunicationOnline(CommunicationEnum.BLE);
        L.e(TAG, "onStatusChanged ble online: " + bleOnline);
        if (online && bleOnline) {
            // Any timer for the device, including a reconnect timer, is cancelled and removed
            // before a new poll is considered below.
            cancelTimer(devId);

            SettingValues settingValues = SettingValues.newInstance(devId);
            if (!settingValues.isDoorAllowedOpen()) {
                L.e(TAG, "door has open once.");
                return;
            }

            // Running out of time here ends the attempt with the RSSI mismatch notice, not the
            // connect failure one.
            long backMilliSeconds = LockGeoFenceUtil.beaconStartDealLeftTime(devId);
            if (backMilliSeconds <= 0) {
                cancelBeaconScanFilter(devId);
                FindNotifyInstance.getInstance().showNotify(TuyaSdk.getApplication().getString(R.string.ty_ble_unlock_rssi_mismatch));
                return;
            }

            boolean queryRSSIIsExist = devId != null && mCountDownTimerMap.get(devId) instanceof QueryRSSILevelCountdownTimer;
            if (!queryRSSIIsExist) {
                L.e(TAG, "onStatusChanged-- queryRSSI");
                CountDownTimer countDownTimer = new QueryRSSILevelCountdownTimer(backMilliSeconds, 2 * SECOND, devId);
                mCountDownTimerMap.put(devId, countDownTimer.start());
            }
        } else if (!LockGeoFenceUtil.beaconStartDealOverTime(devId)) tryCancelQueryRSSITimerIfExist(devId);
    }

    /**
     * Starts RSSI polling right away for the time left, without the home cache lookup. The unlock
     * itself still happens in queryRSSILevel once the signal fits.
     */
    public void openDoorDirectly(String devId) {
        cancelTimer(devId);

        ITuyaDevice device = DeviceManager.INSTANCE.getDevice(devId);
        if (device != null) {
            device.registerDevListener(this);
            mTuyaDeviceMap.put(devId, device);
        }

        long backMilliSeconds = LockGeoFenceUtil.beaconStartDealLeftTime(devId);
        if (backMilliSeconds <= 0) {
            cancelBeaconScanFilter(devId);
            FindNotifyInstance.getInstance().showNotify(TuyaSdk.getApplication().getString(R.string.ty_ble_unlock_rssi_mismatch));
            return;
        }

        CountDownTimer countDownTimer = new QueryRSSILevelCountdownTimer(backMilliSeconds, 2 * SECOND, devId);
        mCountDownTimerMap.put(devId, countDownTimer.start());
    }

    public void removeDeviceAndListener(String devId) {
        ITuyaDevice removeListenerDevice = DeviceManager.INSTANCE.unregisterDevListener(devId);
        // Goes ahead when either the device manager or the local map still held a handle for this
        // id. Each handle found is destroyed.
        if (devId != null && (removeListenerDevice != null || mTuyaDeviceMap.containsKey(devId))) {
            L.i(TAG, "removeDeviceAndListener with devId: " + devId);
            ITuyaDevice removeDevice = mTuyaDeviceMap.remove(devId);
            if (removeDevice != null) {
                removeDevice.onDestroy();
            }
            if (removeListenerDevice != null) {
                removeListenerDevice.onDestroy();
            }
        }
    }

    /**
     * Ends the attempt from outside. It stops any timer and always stops the beacon scan, even
     * when no timer was stored.
     */
    public void terminateNearUnlock(String devId) {
        if (devId != null && mCountDownTimerMap.containsKey(devId)) {
            CountDownTimer countDownTimer = mCountDownTimerMap.remove(devId);
            if (countDownTimer != null) {
                L.e(TAG, "terminateNearUnlock.");
                countDownTimer.cancel();
            }
        }
        cancelBeaconScanFilter(devId);
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean online) {

    }

    /**
     * Reconnect timer used while the lock is offline. Each tick requests a connection, and
     * reaching the end means no connection was made in time.
     */
    private class ConnectDeviceCountdownTimer extends CountDownTimer {

        private final String devId;

        ConnectDeviceCountdownTimer(long millisInFuture, long countDownInterval, String devId) {
            super(millisInFuture, countDownInterval);
            this.devId = devId;
        }

        @Override
        public void onFinish() {
            L.d(TAG, "reConnectDevice onFinish");
            // 蓝牙连接失败
            cancelBeaconScanFilter(devId);
            FindNotifyInstance.getInstance().showNotify(TuyaSdk.getApplication().getString(R.string.ty_ble_unlock_not_connect));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            L.d(TAG, "onTick, reConnectDevice");
            // Once the window is over, the timer cancels itself and reports failure at once
            // instead of waiting for onFinish.
            if (!LockGeoFenceUtil.beaconStartDealOverTime(devId)) reConnectDevice(devId);
            else {
                cancel();
                cancelBeaconScanFilter(devId);
                FindNotifyInstance.getInstance().showNotify(TuyaSdk.getApplication().getString(R.string.ty_ble_unlock_not_connect));
            }
        }
    }

    /**
     * RSSI poll timer used while the lock is online over BLE. Reaching the end means the signal
     * never met the threshold in time.
     */
    private class QueryRSSILevelCountdownTimer extends CountDownTimer {

        private final String devId;

        QueryRSSILevelCountdownTimer(long millisInFuture, long countDownInterval, String devId) {
            super(millisInFuture, countDownInterval);
            this.devId = devId;
        }

        @Override
        public void onFinish() {
            L.d(TAG, "queryRSSILevel onFinish");
            cancelBeaconScanFilter(devId);
            FindNotifyInstance.getInstance().showNotify(TuyaSdk.getApplication().getString(R.string.ty_ble_unlock_rssi_mismatch));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            L.d(TAG, "onTick, queryRSSILevel");
            if (!LockGeoFenceUtil.beaconStartDealOverTime(devId)) {
                // Polling happens only on Android O (API 26) and later. On older versions the
                // ticks do nothing until the window or the timer ends.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    queryRSSILevel(devId);
                }
            } else {
                cancel();
                cancelBeaconScanFilter(devId);
                FindNotifyInstance.getInstance().showNotify(TuyaSdk.getApplication().getString(R.string.ty_ble_unlock_rssi_mismatch));
            }
        }
    }

    /**
     * Checks after each publish whether the lock confirmed opening, and publishes again up to a
     * limit. It is not stored in mCountDownTimerMap, so cancelTimer does not stop it.
     */
    private class DoorOpenStatusCountdownTimer extends CountDownTimer {

        /**
         * Its own TAG hides the outer one, so these logs appear under a separate tag.
         */
        private final static String TAG = "DoorOpenStatusListener";
        private final String devId;
        private final SettingValues devSettings;

        public DoorOpenStatusCountdownTimer(long millisInFuture, long countDownInterval, String devId) {
            super(millisInFuture, countDownInterval);
            this.devId = devId;
            devSettings = SettingValues.newInstance(devId);
        }

        @Override
        public void onFinish() {
            L.d(TAG, "onFinish, doorOpenStatusListener");
            // A cleared flag means onDpUpdate saw the confirmation, so the count is dropped and
            // nothing is retried.
            boolean allowedOpen = devSettings.isDoorAllowedOpen();
            if (!allowedOpen) {
                mLockOpenCountMap.remove(devId);
                return;
            }
            Integer openCounts = mLockOpenCountMap.get(devId);
            L.d(TAG, "devId: " + devId + " openCounts: " + openCounts);
            // Trace: after the first publish, the count is null, so it is set to 1 and the key is
            // published again. Next time the count is 1 and becomes 2, with one more publish.
            // After that the count is 2, so it gives up. That makes three publishes at most.
            if (openCounts == null) {
                mLockOpenCountMap.put(devId, 1);
                getPassKeyToUnlock(devId);
            } else if (openCounts < 2) {
                mLockOpenCountMap.put(devId, openCounts + 1);
                getPassKeyToUnlock(devId);
            } else {
                // Giving up releases the listener and handle, stops the scan and shows the
                // no-response notice.
                mLockOpenCountMap.remove(devId);
                DeviceManager.INSTANCE.unregisterDevListener(devId);
                mTuyaDeviceMap.remove(devId);
                cancelBeaconScanFilter(devId);
                FindNotifyInstance.getInstance().showNotify(TuyaSdk.getApplication().getString(R.string.ty_ble_unlock_publish_dps_not_response));
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            L.d(TAG, "onTick, doorOpenStatusListener");
            // Stops waiting early as soon as the confirmation clears the flag, so onFinish does
            // not run.
            if (!devSettings.isDoorAllowedOpen()) {
                cancel();
                mLockOpenCountMap.remove(devId);
            }
        }
    }
}
