/*
 * Abstract adapter that gives every IMeshDevListener callback an empty body, so a subclass
 * overrides only the mesh events it cares about. Any event it does not override, such as raw data
 * or a removal, is dropped.
 */
package com.tuya.smart.activator.result.success.mvp.present;

import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;

import java.util.List;

public abstract class IMeshUpdateListener implements IMeshDevListener {
    @Override
    public void onDevInfoUpdate(String devId) {

    }

    @Override
    public void onDpUpdate(String devId, String dpStr, boolean isLocal) {

    }

    @Override
    public void onRemoved(String devId) {

    }

    @Override
    public void onStatusChanged(List<String> onLineList, List<String> outLineList, String meshId) {

    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {

    }

    @Override
    public void onRawDataUpdate(byte[] data) {

    }


}
