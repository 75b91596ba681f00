/*
 * Keeps device geofences registered with the Play services geofencing client and mirrors them in
 * static in-memory collections. Each fence is keyed by a request id built from lock type, home id,
 * device id, fence entity id and user id, and every registration targets the same broadcast
 * PendingIntent to GeofenceBroadcastReceiver. Enabling a fence starts a full resync: the user's
 * fence list is fetched from the server, all registrations for that intent are removed, and the
 * enabled entries are rebuilt and added back in one request. Deletions first stage matching ids in
 * a pending set, then deleteGeoFenceInfo removes them together.
 */
package com.tuya.smart.nearunlock.manager;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.nearunlock.R;
import com.tuya.smart.nearunlock.business.NearUnlockBusiness;
import com.tuya.smart.nearunlock.receiver.GeofenceBroadcastReceiver;
import com.tuya.smart.nearunlock.util.LockGeoFenceUtil;
import com.tuya.smart.nearunlock.util.SettingValues;
import com.tuya.smart.nearunlockapi.bean.GeoFenceBean;
import com.tuya.smart.nearunlockapi.bean.LocationInfoBean;
import com.tuya.smart.nearunlockapi.callback.NearUnlockStatusCallBack;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GeoFenceOperateExecutor {
    /**
     * isReachedGeofenceRegistrationsLimit compares with > rather than >=, so it reports the limit
     * only from 21 tracked ids onward.
     */
    private static final int GEO_FENCE_LIMIT = 20;
    private static final String TAG = "GeoFenceOperateExecutor";
    /**
     * Ids staged by the deleteGeoFenceBy* methods, consumed and then cleared by
     * deleteGeoFenceInfo.
     */
    private static final Set<String> deleteGeoFenceRequestIdSet = new HashSet<>();
    /**
     * Every request id taken as registered, including ones from addGeoFenceInfo; static, so shared
     * by all callers in the process.
     */
    private static final Set<String> allGeoFenceRequestIdSet = new HashSet<>();
    /**
     * Geofence objects from the last server resync only; addGeoFenceInfo does not add here, so
     * this list can hold fewer entries than the id set.
     */
    private static final List<Geofence> allGeofenceList = new ArrayList<>();
    private GeofencingClient geofencingClient;
    private NearUnlockBusiness business;


    /**
     * Looked up once at construction; it supplies the current home id, and -1 is treated as having
     * no current home.
     */
    @Nullable
    private AbsFamilyService absFamilyService = (AbsFamilyService) MicroContext.findServiceByInterface(AbsFamilyService.class.getName());

    @SuppressLint("MissingPermission")
    private void addAllGeoFenceInfo() {
        L.e(TAG, "addAllGeoFenceInfo-- allGeoFenceId: " + allGeoFenceRequestIdSet.size()
                + ", allGeoFence: " + allGeofenceList.size());
        // Either cache being empty means there is nothing to register, for example when the server
        // list had no enabled fences.
        if (allGeoFenceRequestIdSet.size() == 0 || allGeofenceList.size() == 0) {
            L.e(TAG, "addAllGeoFenceInfo-- all size is 0");
            return;
        }
        List<String> deleteGeoFence = new ArrayList<>(allGeoFenceRequestIdSet);
        // Drops any registration under these ids before re-adding the whole list in one request;
        // the remove task is started but not awaited.
        geofencingClient.removeGeofences(deleteGeoFence);
        GeofencingRequest geofencingRequest = new GeofencingRequest.Builder()
                .setInitialTrigger(0)
                .addGeofences(allGeofenceList)
                .build();
        geofencingClient.addGeofences(geofencingRequest, getGeoFenceBroadcastIntent(TuyaSdk.getApplication().getApplicationContext()))
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        L.e(TAG, "addAllGeoFenceInfo_suc");
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                L.e(TAG, "addAllGeoFenceInfo_fail: " + e.getMessage());
                // There is no caller callback here, so a failed bulk registration is shown to the
                // user through the shared notification.
                FindNotifyInstance.getInstance().showNotify(TuyaSdk.getApplication().getString(R.string.ty_ble_unlock_geofence_list_register_failed));
            }
        });
    }

    private void clearAllGeoFenceByListener(Context context) {
        // Removes every fence registered with this broadcast intent, whatever its id, then empties
        // both caches so the resync starts from nothing; the pending delete set is left as it is.
        geofencingClient.removeGeofences(getGeoFenceBroadcastIntent(context));
        allGeoFenceRequestIdSet.clear();
        allGeofenceList.clear();
    }

    private void deleteGeoFenceInfo(final NearUnlockStatusCallBack callBack) {
        // Fails with 1010 when nothing is tracked or nothing was staged; callers passing null get
        // no signal either way.
        if (allGeoFenceRequestIdSet.size() == 0 || deleteGeoFenceRequestIdSet.size() == 0) {
            if (callBack != null) {
                L.e(TAG, "deleteGeoFenceInfo_fail_1");
                callBack.onFail(1010, "没有地理围栏数据");
            }
            return;
        }
        // Ids leave the tracked set before the removal result is known, so a failed remove still
        // drops them from local tracking.
        allGeoFenceRequestIdSet.removeAll(deleteGeoFenceRequestIdSet);
        geofencingClient.removeGeofences(new ArrayList<String>(deleteGeoFenceRequestIdSet)).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (callBack != null) {
                    callBack.onSuc(true);
                }
                L.e(TAG, "deleteGeoFenceInfo_onSuccess");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                if (callBack != null) {
                    callBack.onFail(1009, "删除地理围栏失败");
                }
                L.e(TAG, "deleteGeoFenceInfo_onFailure msg: " + e.getMessage());
            }
        });
        // Cleared synchronously; removeGeofences already received its own ArrayList of the ids, so
        // emptying the set does not change which fences are removed.
        deleteGeoFenceRequestIdSet.clear();
    }

    private void getCurUserGeofenceList() {
        L.i(TAG, "getCurUserGeofenceList");
        business.getCurUserGeoFenceInfo(new Business.ResultListener<ArrayList<LocationInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<LocationInfoBean> locationInfoBeans, String s) {
                L.e(TAG, "getCurUserGeoFenceInfo_onFailure");
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<LocationInfoBean> locationInfoBeans, String s) {
                L.e(TAG, "getCurUserGeoFenceInfo_onSuccess");
                clearAllGeoFenceByListener(TuyaSdk.getApplication().getApplicationContext());
                for (LocationInfoBean locationInfoBean : locationInfoBeans) {
                    if (locationInfoBean.isStatus()) {
                        tmpSaveAllGeoFenceInfo(locationInfoBean.getOwnerId(), locationInfoBean);
                    }
                }
                addAllGeoFenceInfo();
            }
        });
    }


    public static GeoFenceOperateExecutor getInstance() {
        return GeoFenceOperateExecutorHolder.INSTANCE;
    }

    private GeoFenceOperateExecutor() {
        geofencingClient = LocationServices.getGeofencingClient(TuyaSdk.getApplication().getApplicationContext());
        business = new NearUnlockBusiness();
    }

    /**
     * Request code 0 with the same explicit intent yields the same PendingIntent on every call,
     * which lets removeGeofences(PendingIntent) reach every fence registered through it.
     */
    private PendingIntent getGeoFenceBroadcastIntent(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(context, 0, new Intent(context, GeofenceBroadcastReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            return PendingIntent.getBroadcast(context, 0, new Intent(context, GeofenceBroadcastReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * Uses the server's numeric fence id as the entity part of the request id, so id 42 becomes
     * the entity "42"; fences listen for both enter and exit and never expire.
     */
    private void tmpSaveAllGeoFenceInfo(long homeId, LocationInfoBean geoFenceBean) {
        String requestId = LockGeoFenceUtil.getRequestId(LockGeoFenceUtil.TYPE_VALUE_BLE_LOCK, homeId, geoFenceBean.getDevId(), String.valueOf(geoFenceBean.getId()), geoFenceBean.getUid());
        allGeoFenceRequestIdSet.add(requestId);
        L.e(TAG, "tmpSaveAllGeoFenceInfo-- is: " + requestId + ", lng: " + geoFenceBean.getCenterLng()
                + ", lat: " + geoFenceBean.getCenterLat() + ", radius: " + geoFenceBean.getRadius());
        Geofence geofence = new Geofence.Builder()
                .setRequestId(requestId)
                .setCircularRegion(geoFenceBean.getCenterLat(), geoFenceBean.getCenterLng(), geoFenceBean.getRadius())
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                .build();
        allGeofenceList.add(geofence);
    }

    private void tmpSaveDeleteGeoFenceInfo(String requestId) {
        deleteGeoFenceRequestIdSet.add(requestId);
    }

    /**
     * Registers one fence at once, without a server round trip: fails with 1000 when no user is
     * signed in and 1005 for radius 0, stores the device's active time and RSSI in SettingValues,
     * then removes and re-adds the fence under its request id. An activeTime of 0 is stored as
     * Integer.MAX_VALUE rather than 0.
     */
    @SuppressLint("MissingPermission")
    public void addGeoFenceInfo(Context context, GeoFenceBean geoFenceBean, final NearUnlockStatusCallBack callBack) {
        L.e(TAG, "geotitle: " + geoFenceBean.getGeofenceInfo().getGeotitle()
                + ", lon: " + geoFenceBean.getGeofenceInfo().getCenter().getLongitude()
                + ", lat: " + geoFenceBean.getGeofenceInfo().getCenter().getLatitude());
        User userInfo = TuyaHomeSdk.getUserInstance().getUser();
        if (userInfo == null) {
            callBack.onFail(1000, "未知错误");
            return;
        }
        String uid = userInfo.getUid();
        long homeId = absFamilyService.getCurrentHomeId();
        if (geoFenceBean.getGeofenceInfo().getRadius() == 0) {
            callBack.onFail(1005, "参数不合法");
            return;
        }
        SettingValues settingValues = SettingValues.newInstance(geoFenceBean.getDevId());
        settingValues.setActiveTime(geoFenceBean.getActiveTime() == 0 ? Integer.MAX_VALUE : geoFenceBean.getActiveTime());
        settingValues.setRssi(geoFenceBean.getRssi());
        String requestId = LockGeoFenceUtil.getRequestId(LockGeoFenceUtil.TYPE_VALUE_BLE_LOCK, homeId, geoFenceBean.getDevId(), geoFenceBean.getGeofenceInfo().getEntityId(), uid);
        L.e(TAG, "Geofence: requestId: " + requestId + ", activeTime: " + geoFenceBean.getActiveTime() + ", rssi: " + geoFenceBean.getRssi());
        List<String> deleteGeoFence = new ArrayList<>();
        deleteGeoFence.add(requestId);
        // The id is tracked before the add result is known, and only in the id set, not in
        // allGeofenceList.
        allGeoFenceRequestIdSet.add(requestId);
        geofencingClient.removeGeofences(deleteGeoFence);
        Geofence geofence = new Geofence.Builder()
                .setRequestId(requestId)
                .setCircularRegion(geoFenceBean.getGeofenceInfo().getCenter().getLatitude(), geoFenceBean.getGeofenceInfo().getCenter().getLongitude(), (float) geoFenceBean.getGeofenceInfo().getRadius())
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                .build();
        List<Geofence> geofenceList = new ArrayList<>();
        geofenceList.add(geofence);
        GeofencingRequest geofencingRequest = new GeofencingRequest.Builder()
                .setInitialTrigger(0)
                .addGeofences(geofenceList)
                .build();
        geofencingClient.addGeofences(geofencingRequest, getGeoFenceBroadcastIntent(TuyaSdk.getApplication().getApplicationContext()))
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        L.e(TAG, "addGeoFenceInfo_suc = " + requestId);
                        callBack.onSuc(true);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                e.printStackTrace();
                L.e(TAG, "addGeoFenceInfo_fail: " + e.getMessage());
                callBack.onFail(1008, "添加地理围栏失败");
            }
        });
    }

    public void changeGeofenceStatus(String devId, String geoFenceId, boolean status, final NearUnlockStatusCallBack callBack) {
        // Only enabling triggers a full resync from the server; disabling just records the flag.
        // Either way the callback reports success at once, before any resync finishes.
        if (status) {
            getGeoFenceInfoList();
        }
        SettingValues settingValues = SettingValues.newInstance(devId);
        settingValues.setOpenGeoFence(status);
        callBack.onSuc(true);
    }

    /**
     * Forgets local tracking only; registrations held by the geofencing client stay in place.
     */
    public void clearAllSaveDataSource() {
        deleteGeoFenceRequestIdSet.clear();
        allGeoFenceRequestIdSet.clear();
        allGeofenceList.clear();
    }

    public void deleteGeoFenceByDevId(String devId) {
        // Matching ids are staged and removed in one batch; with no match, deleteGeoFenceInfo
        // stops quietly because null is passed as the callback.
        for (String requestId : allGeoFenceRequestIdSet) {
            if (LockGeoFenceUtil.filterRequestIdByDevId(requestId, devId)) {
                tmpSaveDeleteGeoFenceInfo(requestId);
            }
        }
        deleteGeoFenceInfo(null);
    }

    public void deleteGeoFenceByEntityId(String entityId, NearUnlockStatusCallBack callBack) {
        for (String requestId : allGeoFenceRequestIdSet) {
            if (LockGeoFenceUtil.filterRequestIdByEntityId(requestId, entityId)) {
                tmpSaveDeleteGeoFenceInfo(requestId);
            }
        }
        deleteGeoFenceInfo(callBack);
    }

    //声明一个home id 对应的DevId 集合
    public List<String> deleteGeoFenceByHomeId(long homeId) {
        // Returns the device id parsed from each matching request id, skipping empty ones; a
        // device with several fences in the home appears once per fence.
        List<String> devIdList = new ArrayList<>();
        for (String requestId : allGeoFenceRequestIdSet) {
            if (LockGeoFenceUtil.filterRequestIdByHomeId(requestId, homeId)) {
                String devId = LockGeoFenceUtil.splitRequestId(requestId).get(LockGeoFenceUtil.KEY_DEV_ID);
                if (!TextUtils.isEmpty(devId)) {
                    devIdList.add(devId);
                }
                tmpSaveDeleteGeoFenceInfo(requestId);
            }
        }
        deleteGeoFenceInfo(null);
        return devIdList;
    }

    /**
     * Stages every id that LockGeoFenceUtil.filterRequestId accepts and removes them in one batch.
     */
    public void deleteGeoFenceByType() {
        for (String requestId : allGeoFenceRequestIdSet) {
            if (LockGeoFenceUtil.filterRequestId(requestId)) {
                tmpSaveDeleteGeoFenceInfo(requestId);
            }
        }
        deleteGeoFenceInfo(null);
    }

    /**
     * When the home is already cached, the Bundle is filled before return; otherwise it is
     * returned empty and filled later by the getHomeDetail callback, and stays empty if that call
     * errors. A latitude or longitude of exactly 0 yields 0, 0 with a blank address, and radius
     * 100 accompanies any filled result.
     */
    public Bundle getCurHomeLocation() {
        Bundle bundle = new Bundle();
        long homeId = absFamilyService.getCurrentHomeId();
        if (homeId == -1L) {
            L.e(TAG, "getGeoFenceInfoList-- homeId == -1");
            return bundle;
        }
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(homeId).getHomeBean();
        if (null == homeBean) {
            TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean homeBean) {
                    if (homeBean.getLat() != 0 && homeBean.getLon() != 0) {
                        bundle.putDouble("lat", homeBean.getLat());
                        bundle.putDouble("lng", homeBean.getLon());
                        bundle.putString("address", homeBean.getGeoName());
                    } else {
                        bundle.putDouble("lat", 0);
                        bundle.putDouble("lng", 0);
                        bundle.putString("address", " ");
                    }
                    bundle.putInt("radius", 100);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {

                }
            });
        } else {
            if (homeBean.getLat() != 0 && homeBean.getLon() != 0) {
                bundle.putDouble("lat", homeBean.getLat());
                bundle.putDouble("lng", homeBean.getLon());
                bundle.putString("address", homeBean.getGeoName());
            } else {
                bundle.putDouble("lat", 0);
                bundle.putDouble("lng", 0);
                bundle.putString("address", " ");
            }
            bundle.putInt("radius", 100);
        }
        return bundle;
    }

    public void getGeoFenceInfoList() {
        // Does nothing when the family service is missing or no home is selected (home id -1).
        if (absFamilyService != null) {
            L.e(TAG, "getGeoFenceInfoList");
            long homeId = absFamilyService.getCurrentHomeId();
            if (homeId == -1L) {
                return;
            }
            getCurUserGeofenceList();
        }
    }

    /**
     * Counts tracked ids, which include single adds whose registration result has not arrived yet.
     */
    public int getGeofenceRegistrationsSize() {
        return allGeoFenceRequestIdSet.size();
    }

    public boolean isReachedGeofenceRegistrationsLimit() {
        return allGeoFenceRequestIdSet.size() > GEO_FENCE_LIMIT;
    }


    /**
     * The holder class defers construction, and with it the geofencing client lookup, until
     * getInstance is first called.
     */
    private static class GeoFenceOperateExecutorHolder {
        private static final GeoFenceOperateExecutor INSTANCE = new GeoFenceOperateExecutor();
    }
}
