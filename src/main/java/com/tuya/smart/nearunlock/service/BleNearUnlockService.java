/*
 * Runs queued near-unlock work in the background and chooses the action from the "type" string
 * extra. "cancelIBeaconNearUnlock" ends a device's session, and "openDoor" opens a device's door
 * on the main thread. Any other type, or none, is taken as an iBeacon sighting, whose "uuid" extra
 * is passed to findDevice. Callers queue work through the static enqueueWork.
 */
package com.tuya.smart.nearunlock.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NearUnlockJobIntentService;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.nearunlock.manager.NearUnlockBusinessLogic;

public class BleNearUnlockService extends NearUnlockJobIntentService {
    private static final String TAG = "BleNearUnlockService";

    /**
     * JobIntentService needs the same job id for every enqueue of this class, so it is fixed here.
     */
    private static final int JOB_ID = 9578;

    public static final String TYPE_CANCEL_IBEACON_NEAR_UNLOCK = "cancelIBeaconNearUnlock";
    public static final String TYPE_OPEN_DOOR_DIRECTLY = "openDoor";

    /**
     * onHandleWork runs on a worker thread, so this main-looper handler is used to post the
     * open-door call.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void enqueueWork(Context context, Intent work) {
        JobIntentService.enqueueWork(context, BleNearUnlockService.class, JOB_ID, work);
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

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        String type = intent.getStringExtra("type");
        L.i(TAG, "onHandleWork, type: " + type);
        if (TextUtils.equals(TYPE_CANCEL_IBEACON_NEAR_UNLOCK, type)) {
            L.e(TAG, "handle: " + TYPE_CANCEL_IBEACON_NEAR_UNLOCK + ".");
            String devId = intent.getStringExtra("devId");
            NearUnlockBusinessLogic.INSTANCE.terminateNearUnlock(devId);
        } else if (TextUtils.equals(TYPE_OPEN_DOOR_DIRECTLY, type)) {
            L.e(TAG, "handle: openDoorDirectly.");
            final String devId = intent.getStringExtra("devId");
            // Only the open-door branch hops to the main thread; the cancel and find branches run
            // on the worker thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    NearUnlockBusinessLogic.INSTANCE.openDoorDirectly(devId);
                }
            });
        } else {
            // Reached for any type that is not one of the two constants, including a null type.
            String uuid = intent.getStringExtra("uuid");
            L.e(TAG, "handle: receive iBeacon from device, uuid: " + uuid);
            NearUnlockBusinessLogic.INSTANCE.findDevice(uuid);
        }
    }
}
