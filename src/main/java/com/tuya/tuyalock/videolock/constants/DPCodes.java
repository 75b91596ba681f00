/*
 * Collects the string codes for the lock's data points, one public constant per feature: unlock
 * and alarm requests, retaking a photo, the unlock result, forced locking and its report, active
 * lock messages and realtime video requests.
 */
package com.tuya.tuyalock.videolock.constants;

public class DPCodes {
    /**
     * 远程开锁请求
     */
    public static final String DP_UNLOCK_REQUEST_COUNTDOWN ="unlock_request";
    /**
     * 报警请求
     */
    public static final String DP_ALARM_REQUEST_COUNTDOWN ="alarm_request";
    /**
     * 重新拍照
     */
    public static final String DP_RETAKE_PHOTO_CODE ="photo_again";
    /**
     * 远程开锁回复（成功或者失败）
     */
    public static final String DP_UNLOCK_RESULT = "remote_no_dp_key";

    public static final String DP_FORCE_LOCK_UP ="enforce_lock_up";

    public static final String DP_FORCE_LOCK_UP_REPORT ="reverse_lock";
    /**
     * 门锁主动消息
     */
    public static final String DP_LOCK_MESSAGE_ARRIVED = "initiative_message";

    public static final String DP_VIDEO_REQUEST_REALTIME = "video_request_realtime";
}
