/*
 * Receives geofence transition broadcasts from the Google Play location API and checks each fence
 * that fired. The request id must pass the filter, must yield a device id, and that device's
 * settings must have geofencing on. Each fence that passes becomes one work item for
 * GeoFenceService, carrying its request id and transition code.
 */
package com.tuya.smart.nearunlock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.nearunlock.service.GeoFenceService;
import com.tuya.smart.nearunlock.util.LockGeoFenceUtil;
import com.tuya.smart.nearunlock.util.SettingValues;

import java.util.List;

public class GeofenceBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "Geofence";

    @Override
    public void onReceive(Context context, Intent intent) {
        L.d(TAG, "onReceive.");
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        // An error event is logged with its status string, and none of its fences are handled.
        if (geofencingEvent.hasError()) {
            String errorMsg = GeofenceStatusCodes.getStatusCodeString(geofencingEvent.getErrorCode());
            L.e(TAG, "GeofenceBroadcastReceiver-- " + errorMsg);
            return;
        }

        // Get the transition type.
        int geofenceTransition = geofencingEvent.getGeofenceTransition();

        // Get the geofences that were triggered. A single event can trigger
        // multiple geofences.
        List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();

        // Each fence is checked on its own, and a bad one is skipped with continue, so the others
        // in the same event still go through.
        for (Geofence geofence : triggeringGeofences) {
            String requestId = geofence.getRequestId();
            if (!LockGeoFenceUtil.filterRequestId(requestId)) {
                L.e(TAG, "GeofenceBroadcastReceiver-- analysisRequestId error");
                continue;
            }
            // splitRequestId returns a map, and the device id is read under KEY_DEV_ID. A missing
            // or empty id skips the fence.
            String devId =  LockGeoFenceUtil.splitRequestId(requestId).get(LockGeoFenceUtil.KEY_DEV_ID);
            if (TextUtils.isEmpty(devId)){
                L.e(TAG, "illegal requestId!!!");
                continue;
            }
            // Settings are read per device. A device with geofencing off has its transitions
            // ignored.
            SettingValues settingValues = SettingValues.newInstance(devId);
            if (!settingValues.isOpenGeoFence()){
                L.e(TAG, "devId: " + devId + " set requestId: " + requestId +  " geofence is not open!!!");
                continue;
            }

            // The whole request id, not just the device id, goes to GeoFenceService, together with
            // the integer transition type.
            Intent work = new Intent();
            work.putExtra("requestId", requestId);
            work.putExtra("type", geofenceTransition);
            GeoFenceService.enqueueWork(context, work);
        }
    }
}
