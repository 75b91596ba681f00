/*
 * An error carries a string code and message; success carries only an integer code.
 */
package com.tuya.smart.rnplugin.tyrctrtspmediaplayermanager.view;

/**
 * The answer of the RTSP player to a stream command.
 */
public interface IRTSPResultCallback {
    void onError(String code, String msg);

    void onSuccess(int code);
}
