/*
 * Implements every device listener callback with an empty body and keeps only the device id it was
 * built with, so each event it receives is ignored.
 */
package com.tuya.tuyalock.videolock.model;

import com.tuya.smart.sdk.api.IDevListener;

public class TuyaLockDpMonitor implements IDevListener {
    private String mDevId;

    public TuyaLockDpMonitor(String devId) {
        mDevId = devId;
    }

    @Override
    public void onDevInfoUpdate(String s) {

    }

    @Override
    public void onDpUpdate(String s, String s1) {

    }

    @Override
    public void onRemoved(String s) {

    }

    @Override
    public void onStatusChanged(String s, boolean b) {

    }

    @Override
    public void onNetworkStatusChanged(String s, boolean b) {

    }
}
