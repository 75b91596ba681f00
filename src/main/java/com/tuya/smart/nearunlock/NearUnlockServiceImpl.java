/*
 * Implements the near-unlock service API by handing geofence add, delete, status change and count
 * queries to the singleton GeoFenceOperateExecutor, and by running local capability checks that
 * report success or a numeric failure code through NearUnlockStatusCallBack. Picking a location on
 * the map spans two calls. openMapView stores the caller's GeoFenceInfoCallBack in a field and
 * launches a routed screen with a request code. onActivityResult later matches that code, rebuilds
 * a MapLocationBean from the result extras and passes it to the stored callback. Because only one
 * callback is held, a second openMapView before a result arrives replaces the first caller's
 * callback.
 */
package com.tuya.smart.nearunlock;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.nearunlock.manager.GeoFenceOperateExecutor;
import com.tuya.smart.nearunlock.util.BLEUtil;
import com.tuya.smart.nearunlock.util.GpsUtil;
import com.tuya.smart.nearunlock.util.PermissionUtil;
import com.tuya.smart.nearunlockapi.NearUnlockService;
import com.tuya.smart.nearunlockapi.bean.GeoFenceBean;
import com.tuya.smart.nearunlockapi.bean.MapLocationBean;
import com.tuya.smart.nearunlockapi.callback.GeoFenceEventCallBack;
import com.tuya.smart.nearunlockapi.callback.GeoFenceInfoCallBack;
import com.tuya.smart.nearunlockapi.callback.NearUnlockStatusCallBack;
import com.syteno.stencil.utils.CheckPermissionUtils;

public class NearUnlockServiceImpl extends NearUnlockService implements ActivityCompat.OnRequestPermissionsResultCallback {

    private static final String TAG = "NearUnlockServiceImpl";

    /**
     * Request code for the routed permission screen; onActivityResult matches it only to log a
     * grant.
     */
    public final static int PERMISSION_REQUEST_CORE = 10001;

    /**
     * Request code for the map screen; onActivityResult matches it to build the picked location.
     */
    public final static int GEO_MAP_REQUEST_CORE = 1003;

    /**
     * Set by openMapView and read by onActivityResult, so it holds only the most recent caller's
     * callback.
     */
    private GeoFenceInfoCallBack geoFenceInfoCallBack;

    @Override
    public void addGeofenceForBLELock(Activity activity, GeoFenceBean geoFenceBean, NearUnlockStatusCallBack callBack) {
        L.e(TAG, "addGeofenceForBLELock");
        GeoFenceOperateExecutor.getInstance().addGeoFenceInfo(activity, geoFenceBean, callBack);
    }

    @Override
    public void deleteGeofenceForBLELock(Activity activity, String deviceId, NearUnlockStatusCallBack callBack) {
        L.e(TAG, "deleteGeofenceForBLELock");
        GeoFenceOperateExecutor.getInstance().deleteGeoFenceByEntityId(deviceId, callBack);
    }

    @Override
    public void changeGeofenceStatus(Activity activity, String uuid, boolean isOpen, NearUnlockStatusCallBack callBack) {
        // Passes an empty string as the first argument, so this overload behaves as the
        // five-argument form with an empty bigDeviceId.
        GeoFenceOperateExecutor.getInstance().changeGeofenceStatus("", uuid, isOpen, callBack);
    }

    @Override
    public void changeGeofenceStatus(Activity activity, String bigDeviceId, String uuid, boolean isOpen, NearUnlockStatusCallBack callBack) {
        GeoFenceOperateExecutor.getInstance().changeGeofenceStatus(bigDeviceId, uuid, isOpen, callBack);
    }

    @Override
    public void checkBLELockSupported(NearUnlockStatusCallBack callBack) {
        // Uses code 1001 for an unsupported app, the same code checkSystemServices gives for this
        // check.
        if (PermissionUtil.checkGeofenceSupportNgSwitch()) {
            callBack.onSuc(true);
        } else {
            callBack.onFail(1001, "app不支持地理围栏");
        }
    }

    @Override
    public void checkSystemServices(Activity activity, NearUnlockStatusCallBack callBack) {
        // Checks run in a fixed order and stop at the first failure, so the callback gets exactly
        // one result: feature switch (1001), maps app (1006), location permission (1003), GPS
        // (1003), Android version (1007), then Bluetooth (1002). For example, on Android 12 with
        // background location granted, GPS on and Bluetooth off, the result is onFail(1002).
        if (PermissionUtil.checkGeofenceSupportNgSwitch()) {
            if (PermissionUtil.isGoogleMapsInstalled()) {
                // From Android 10 the background location permission is required; below that, fine
                // location is enough.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (!PermissionUtil.checkBackgroundLocationPermission(activity)) {
                        callBack.onFail(1003, "位置权限错误");
                        return;
                    }
                } else {
                    CheckPermissionUtils checkPermissionUtils = new CheckPermissionUtils(activity);
                    if (!checkPermissionUtils.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        callBack.onFail(1003, "位置权限错误");
                        return;
                    }
                }
                // Permission failures and GPS failures share code 1003, so callers cannot tell
                // them apart by code alone.
                if (!GpsUtil.isOPen(activity)) {
                    callBack.onFail(1003, "位置权限错误");
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (BLEUtil.checkBLEEnabled()) {
                        callBack.onSuc(true);
                    } else {
                        callBack.onFail(1002, "蓝牙权限未开启");
                    }
                } else {
                    callBack.onFail(1007, "Android系统版本过低");
                }
            } else {
                callBack.onFail(1006, "google map不存在");
            }
        } else {
            callBack.onFail(1001, "app不支持地理围栏");
        }
    }

    @Override
    public int getGeofenceRegistrationsSize() {
        return GeoFenceOperateExecutor.getInstance().getGeofenceRegistrationsSize();
    }

    @Override
    public void isReachedGeofenceRegistrationsLimit(NearUnlockStatusCallBack callBack) {
        // Reaching the limit is reported as failure 1004; otherwise onSuc receives false, meaning
        // the limit is not reached.
        if (GeoFenceOperateExecutor.getInstance().isReachedGeofenceRegistrationsLimit()) {
            callBack.onFail(1004, "地理围栏达到上限");
        } else {
            callBack.onSuc(false);
        }
    }

    @Override
    public void openMapView(Activity activity, MapLocationBean originBean, GeoFenceInfoCallBack geoFenceInfoCallBack) {
        // Stored before any early return, so it is replaced even when no screen ends up being
        // launched.
        this.geoFenceInfoCallBack = geoFenceInfoCallBack;
        Bundle mapBundle = new Bundle();
        if (originBean != null) {
            mapBundle.putDouble("lat", originBean.getCenter().getLatitude());
            mapBundle.putDouble("lng", originBean.getCenter().getLongitude());
            mapBundle.putString("address", originBean.getGeotitle());
            // The cast drops any fraction, so a radius of 150.7 is sent as 150.
            mapBundle.putInt("radius", (int) originBean.getRadius());
        } else {
            // Without an origin, the executor's current home location fills the bundle, and that
            // result may be null.
            mapBundle = GeoFenceOperateExecutor.getInstance().getCurHomeLocation();
        }
        // When no location is available, nothing is launched and the stored callback is never
        // invoked.
        if (mapBundle == null || mapBundle.size() == 0) {
            return;
        }
        // On Android 10 or later without background location, the permission screen opens instead
        // of the map. The map is not reopened after the permission result, so the caller has to
        // call openMapView again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !PermissionUtil.checkBackgroundLocationPermission(activity)) {
            UrlRouter.execute(UrlRouter.makeBuilder(activity, "request_permission_activity", new Bundle(), PERMISSION_REQUEST_CORE));
        } else {
            UrlRouter.execute(UrlRouter.makeBuilder(activity, "map_geofence", mapBundle, GEO_MAP_REQUEST_CORE));
        }
    }

    @Override
    public void openSystemSetting(Activity activity) {
        Intent intent = new Intent();
        // NEW_TASK lets the settings screen start in its own task; the package URI points it at
        // this app's details page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case GEO_MAP_REQUEST_CORE:
                // Only this result code counts as a completed pick; any other code is ignored and
                // the callback receives nothing.
                if (56789 == resultCode) {
                    if (data == null) {
                        // A completed pick that carries no intent data is reported as failure
                        // 1005.
                        geoFenceInfoCallBack.onFail(1005, "参数不合法");
                        return;
                    }
                    MapLocationBean mapLocationBean = new MapLocationBean();
                    mapLocationBean.setGeotitle(data.getStringExtra("address"));
                    MapLocationBean.CenterBean centerBean = new MapLocationBean.CenterBean();
                    // Missing extras fall back to 0, so absent values give a center at 0,0 and
                    // radius 0 rather than an error.
                    centerBean.setLatitude(data.getDoubleExtra("lat", 0));
                    centerBean.setLongitude(data.getDoubleExtra("lng", 0));
                    mapLocationBean.setRadius(data.getIntExtra("radius", 0));
                    mapLocationBean.setCenter(centerBean);
                    if (geoFenceInfoCallBack != null) {
                        geoFenceInfoCallBack.onSuc(mapLocationBean);
                    }
                }
                break;
            case PERMISSION_REQUEST_CORE:
                // The permission result is only logged; nothing else follows from it.
                if (resultCode == 4097) {
                    L.i(TAG, "Permission ACCESS_BACKGROUND_PERMISSION granted.");
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    @Override
    public void addGeoFenceEventCallBack(GeoFenceEventCallBack callBack) {

    }
}
