/*
 * Ties the removal of homes and devices to cleanup of geofences and near-unlock state, as a single
 * enum instance. initExecutor registers the listeners first and then fetches the geofence list,
 * but only when the switch, map and location checks pass. The home status listener is attached to
 * the current home at once if its HomeBean is cached, and otherwise later through the
 * family-detail observer. When a home or device is removed, the listeners delete its geofences,
 * clear its stored info, and drop and terminate the device in NearUnlockBusinessLogic.
 * destroyExecutor clears all geofences and saved data.
 */
package com.tuya.smart.nearunlock.manager;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyDetailObserver;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.nearunlock.util.GpsUtil;
import com.tuya.smart.nearunlock.util.LockGeoFenceUtil;
import com.tuya.smart.nearunlock.util.PermissionUtil;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

public enum  NearUnlockServiceExecutor {
    INSTANCE;
    private static final String TAG = "NearUnlockServiceExecutor";

    /**
     * Reacts only to home removal; every other callback is left empty.
     */
    private final ITuyaHomeChangeListener tuyaHomeChangeListener = new ITuyaHomeChangeListener() {
        @Override
        public void onHomeAdded(long homeId) {
        }

        @Override
        public void onHomeInvite(long homeId, String name) {
        }

        @Override
        public void onHomeRemoved(long homeId) {
            L.i(TAG, "onHomeRemoved, homeId: " + homeId);
            // The call returns the device ids whose geofences belonged to the home, and each one
            // then gets the same per-device cleanup as a single device removal.
            List<String> list = GeoFenceOperateExecutor.getInstance().deleteGeoFenceByHomeId(homeId);
            for (String devId : list) {
                LockGeoFenceUtil.clearDevNearUnlockInfo(devId);

                NearUnlockBusinessLogic manager = NearUnlockBusinessLogic.INSTANCE;
                manager.removeDeviceAndListener(devId);
                manager.terminateNearUnlock(devId);
            }
        }

        @Override
        public void onHomeInfoChanged(long homeId) {
        }

        @Override
        public void onSharedDeviceList(List<DeviceBean> sharedDeviceList) {
        }

        @Override
        public void onSharedGroupList(List<GroupBean> sharedGroupList) {
        }

        @Override
        public void onServerConnectSuccess() {
        }
    };

    /**
     * Attached to one home in registerHomeStatusListener; only device removal does any work.
     */
    private final ITuyaHomeStatusListener tuyaHomeStatusListener = new ITuyaHomeStatusListener() {
        @Override
        public void onDeviceRemoved(final String devId) {
            L.i(TAG, "onDeviceRemoved, devId: " + devId);
            // The geofence and stored info go first, and then the device leaves the business logic
            // and its unlock session ends.
            GeoFenceOperateExecutor.getInstance().deleteGeoFenceByDevId(devId);
            LockGeoFenceUtil.clearDevNearUnlockInfo(devId);

            NearUnlockBusinessLogic manager = NearUnlockBusinessLogic.INSTANCE;

            manager.removeDeviceAndListener(devId);
            manager.terminateNearUnlock(devId);

        }

        @Override
        public void onGroupRemoved(long groupId) {
        }

        @Override
        public void onMeshAdded(String meshId) {
        }

        @Override
        public void onGroupAdded(long groupId) {
        }

        @Override
        public void onDeviceAdded(String devId) {
        }
    };

    /**
     * Used when the current home is not known yet, so the status listener is attached once the
     * detail arrives.
     */
    private final OnFamilyDetailObserver onFamilyDetailObserver = new OnFamilyDetailObserver() {

        @Override
        public void onGetCurrentFamilyDetail(HomeBean homeBean) {
            registerListenerWithHome(homeBean);
        }
    };

    private void prepareRegisterGeoFence() {
        // All three checks must pass. If any one fails, the fetch is skipped and the same log line
        // is written, whichever check failed.
        if (!PermissionUtil.checkGeofenceSupportNgSwitch() ||
                !PermissionUtil.isGoogleMapsInstalled() ||
                !GpsUtil.isOPen(TuyaSdk.getApplication().getApplicationContext())) {// location未开启
            L.e(TAG, "prepareRegisterGeoFence-- NG switch close");
        } else {
            GeoFenceOperateExecutor.getInstance().getGeoFenceInfoList();
        }
    }

    /**
     * 注册自己家的设备监听
     */
    private void registerHomeStatusListener(HomeBean homeBean) {
        // A home id of 0 counts as no home, so no listener is registered.
        if (homeBean == null || homeBean.getHomeId() == 0) {
            return;
        }
        // A new home instance is created on each call, and the shared listener is registered on
        // it.
        ITuyaHome iTuyaHome = TuyaHomeSdk.newHomeInstance(homeBean.getHomeId());
        iTuyaHome.registerHomeStatusListener(tuyaHomeStatusListener);
    }

    private void registerListenerWithHome(HomeBean homeBean) {
        if (homeBean == null) return;
        this.registerHomeStatusListener(homeBean);
    }

    private void unRegisterGeoFence() {
        // Removes the fences first, then the saved data source, then the stored near-unlock info
        // for all devices.
        GeoFenceOperateExecutor.getInstance().deleteGeoFenceByType();
        GeoFenceOperateExecutor.getInstance().clearAllSaveDataSource();
        LockGeoFenceUtil.clearAllNearUnlockInfo();
    }

    public void destroyExecutor() {
        unRegisterGeoFence();
    }

    public void initExecutor() {
        // Listeners are registered before the geofence list is fetched.
        registerFamilyDetailObserver();
        prepareRegisterGeoFence();

    }

    public void registerFamilyDetailObserver() {
        // If the family service is not found, only the home change listener below is registered.
        final AbsFamilyService mFamilyService = (AbsFamilyService) MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (mFamilyService != null) {
            // For an id of 0, the code waits on the observer. For an id of 5 with a cached
            // HomeBean, it registers at once. For an id of 5 with no cached bean, it also waits on
            // the observer.
            if (mFamilyService.getCurrentHomeId() <= 0) {
                mFamilyService.registerFamilyDetailObserver(onFamilyDetailObserver);
            } else {
                HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(mFamilyService.getCurrentHomeId());
                if (homeBean != null) {
                    registerListenerWithHome(homeBean);
                } else {
                    mFamilyService.registerFamilyDetailObserver(onFamilyDetailObserver);
                }
            }
        }
        // Registered on every call, whether or not the family service was found.
        TuyaHomeSdk.getHomeManagerInstance().registerTuyaHomeChangeListener(tuyaHomeChangeListener);
    }
}
