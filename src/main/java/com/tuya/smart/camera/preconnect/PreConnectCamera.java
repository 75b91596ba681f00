/*
 * Wraps one device's P2P pre-connection. It decides whether the device qualifies: it must not be a
 * low-power device and must be online. It then opens the pre-connection through the P2P SDK and
 * later closes it. setRemovedListener attaches a device listener that passes removal events on to
 * the owner. closePreConnect tears down both the connection and that listener, so it should be the
 * last call made on an instance.
 */
package com.tuya.smart.camera.preconnect;

import com.tuya.smart.android.camera.sdk.TuyaIPCSdk;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCCore;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.p2p.TuyaP2PSdk;
import com.tuya.smart.p2p.api.ITuyaP2P;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

public class PreConnectCamera {
    private final static String TAG = "PreConnectCamera";
    /**
     * The one negative code from startPreConnect that still counts as success; every other
     * negative result is reported as an error.
     */
    private final static int CONNECTED = -26;
    private String devId;
    private ITuyaDevice iTuyaDevice;
    private OnRemovedListener onRemovedListener;

    public PreConnectCamera(String devId) {
        this.devId = devId;
    }

    /**
     * Closes the pre-connection when the P2P SDK is available, then drops the removal listener. It
     * works even if setRemovedListener never ran, because iTuyaDevice is checked for null before
     * unregistering.
     */
    public void closePreConnect() {
        ITuyaP2P p2PInstance = TuyaP2PSdk.getP2P();
        if (p2PInstance != null) {
            L.e(TAG, "closePreConnect, devId:" + devId);
            p2PInstance.closePreConnect(devId, 0);
        }
        this.onRemovedListener = null;
        if (iTuyaDevice != null)
            iTuyaDevice.unRegisterDevListener();
    }

    public String getDevId() {
        return devId;
    }

    /**
     * Low-power devices are refused before the online check; otherwise the answer is the device's
     * online flag. Any exception, for example one caused by a missing device bean, makes the
     * result false rather than propagating.
     */
    public boolean isSupportPreConnect() {
        try {
            ITuyaIPCCore cam = TuyaIPCSdk.getCameraInstance();
            boolean isLowPower = false;
            if (cam != null) {
                isLowPower = cam.isLowPowerDevice(devId);
            }
            if (isLowPower) {
                L.i(TAG, "low power device: " + devId);
                return false;
            }
            DeviceBean deviceBean = TuyaIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
            return deviceBean.getIsOnline();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Creates a fresh device instance on each call and registers iDevListener on it. Only removal
     * events reach the given listener, and closePreConnect undoes both steps.
     */
    public void setRemovedListener(OnRemovedListener onRemovedListener) {
        this.iTuyaDevice = TuyaIPCSdk.getHomeProxy().newDeviceInstance(devId);
        iTuyaDevice.registerDevListener(iDevListener);
        this.onRemovedListener = onRemovedListener;
    }

    /**
     * Only onRemoved is acted on, and only while a listener is set; after closePreConnect nulls
     * it, late removal events are dropped.
     */
    IDevListener iDevListener = new IDevListener() {
        @Override
        public void onDpUpdate(String devId, String dpStr) {

        }

        @Override
        public void onRemoved(String devId) {
            if (onRemovedListener != null) {
                onRemovedListener.onRemoved(devId);
            }
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {

        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {

        }

        @Override
        public void onDevInfoUpdate(String devId) {

        }
    };

    /**
     * Runs synchronously on the caller's thread and reports through the callback before returning.
     * A missing P2P instance or a missing device bean is reported as an error without attempting a
     * connection.
     */
    public void startPreConnect(ITuyaResultCallback<Integer> callback) {
        ITuyaP2P p2PInstance = TuyaP2PSdk.getP2P();
        if (p2PInstance != null) {
            DeviceBean deviceBean = TuyaIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
            if (deviceBean == null) {
                callback.onError("device bean is null", "startPreConnect error");
                return;
            }
            L.i(TAG, "startPreConnect begin, thread: " + Thread.currentThread().getName()
                    + ", devId:" + devId + ", " + deviceBean.getName());
            int ret = p2PInstance.startPreConnect(devId, devId);
            L.i(TAG, "startPreConnect result:" + ret + ", " + devId);
            // Example: a ret of 0 or any positive value succeeds, and so does -26, which is passed
            // to onSuccess as -26. A ret of -1 goes to onError with the message "-1".
            if ((ret < 0 && ret != CONNECTED)) {
                callback.onError(String.valueOf(ret), "startPreConnect error");
            } else {
                callback.onSuccess(ret);
            }
        } else callback.onError("get ITuyaP2P error", "startPreConnect error");
    }


    /**
     * Implemented by the manager so that a device removed from the account is also dropped from
     * its cache.
     */
    interface OnRemovedListener {
        void onRemoved(String devId);
    }
}
