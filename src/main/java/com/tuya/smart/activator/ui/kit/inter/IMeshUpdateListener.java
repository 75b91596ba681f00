/*
 * Adapter for the mesh device listener in which every callback shown has an empty body, so a
 * subclass overrides only the callbacks it needs and the others do nothing. The class is abstract,
 * so it must be subclassed even when nothing is overridden.
 */
package com.tuya.smart.activator.ui.kit.inter;

import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;

import java.util.List;

public abstract class IMeshUpdateListener implements IMeshDevListener {

    @Override
    public void onDpUpdate(String meshId, String dpStr, boolean isOnline) {

    }

    @Override
    public void onRemoved(String meshId) {

    }

    @Override
    public void onStatusChanged(List<String> online, List<String> offline, String form) {

    }

    @Override
    public void onNetworkStatusChanged(String meshId, boolean status) {

    }

    @Override
    public void onDevInfoUpdate(String meshId) {

    }

    @Override
    public void onRawDataUpdate(byte[] raw) {

    }
}
