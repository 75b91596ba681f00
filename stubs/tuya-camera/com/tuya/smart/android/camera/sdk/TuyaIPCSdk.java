// Stand-in for the camera SDK's entry point (not served): the camera core, its home proxy, data
// point helper and P2P module, over the cloud stand-in (TuyaHomeSdk) and the simulated cameras.
package com.tuya.smart.android.camera.sdk;

import com.tuya.smart.android.camera.sdk.api.ICameraStatEvent;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCCore;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCDpHelper;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCHomeProxy;
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;
import com.tuya.smart.camera.middleware.p2p.TuyaSmartCameraP2P;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.p2p.TuyaP2PSdk;
import com.tuya.smart.p2p.api.ITuyaP2P;
import com.tuya.smart.p2p.toolkit.api.IBuilder;
import com.tuya.smart.sdk.bean.DeviceBean;

public class TuyaIPCSdk {

    private static final ITuyaIPCCore CORE = new ITuyaIPCCore() {
        private final Builder builder = new Builder();

        @Override
        public ITuyaSmartCameraP2P<Object> createCameraP2P(String devId) {
            return new TuyaSmartCameraP2P(2, devId);
        }

        @Override
        public Builder getBuilderInstance() {
            return builder;
        }

        @Override
        public boolean isLowPowerDevice(String devId) {
            DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            return device != null && ITuyaIPCDpHelper.schema(device, "wireless_awake") != null;
        }
    };

    /** where the camera core's statistics go */
    public static class Builder {
        private ICameraStatEvent statEvent;

        public Builder setStatEvent(ICameraStatEvent statEvent) {
            this.statEvent = statEvent;
            return this;
        }

        public ICameraStatEvent getStatEvent() {
            return statEvent;
        }
    }

    private static final ITuyaIPCHomeProxy HOME = new ITuyaIPCHomeProxy() {
    };

    public static ITuyaIPCCore getCameraInstance() {
        return CORE;
    }

    public static IBuilder P2PBuilder() {
        return TuyaP2PSdk.builder();
    }

    public static ITuyaIPCDpHelper createIPCDpHelper(String devId) {
        return new ITuyaIPCDpHelper(devId);
    }

    public static ITuyaIPCHomeProxy getHomeProxy() {
        return HOME;
    }

    public static ITuyaP2P getP2P() {
        return TuyaP2PSdk.getP2P();
    }
}
