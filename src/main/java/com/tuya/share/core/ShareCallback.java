/*
 * There are three ways a share can end: success, an error with a code and message, or a cancel.
 */
package com.tuya.share.core;

/**
 * Told how a share ended.
 */
public interface ShareCallback {
    void onSuccess();

    void onError(int code, String message);

    void onCancel();
}
