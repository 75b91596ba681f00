/*
 * The callbacks IVideoLockManager.registerLockReportListener takes. Each gets the device id and,
 * except onLockDpUpdate, the single data point code it is about; onLockDpUpdate gets many values
 * at once as a code-to-value map, and the countdown and lock reports pass their value untyped as
 * Object.
 */
package com.tuya.tuyalock.videolock.api;

import com.tuya.tuyalock.videolock.bean.FileBucketInfoBean;

import java.util.Map;

/**
 * Told what a video lock reports: its data points (by code), a message with media, a live video
 * request, unlock and alarm requests with their countdowns, the double lock and a remote unlock.
 */
public interface ILockReportListener {
    void onLockDpUpdate(String devId, Map<String, Object> dpCodes);

    void onLockMessageArrived(String devId, String dpCode, FileBucketInfoBean messageBean);

    void onVideoRequestRealtime(String devId, String dpCode, String value);

    void unlockRequestCountdown(String devId, String dpCode, Object value);

    void alarmRequestCountdown(String devId, String dpCode, Object value);

    void onForceLockUpReport(String devId, String dpCode, Object value);

    void onRemoteUnlockReport(String devId, String dpCode, Object value);
}
