/*
 * Answers most NearUnlockService calls, each with a boolean or an error.
 */
package com.tuya.smart.nearunlockapi.callback;

/**
 * Result of a near-unlock operation: success with its flag, or a failure code and message.
 */
public interface NearUnlockStatusCallBack {
    void onSuc(boolean result);

    void onFail(int code, String msg);
}
