// Stand-in for the P2P module's entry (not served): pre-connections to the simulated cameras; a
// camera takes one while it is online and awake.
package com.tuya.smart.p2p;

import com.tuya.smart.camera.standin.CameraSimulator;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.p2p.api.ITuyaP2P;
import com.tuya.smart.p2p.toolkit.api.IBuilder;
import com.tuya.smart.p2p.toolkit.api.ILibLoader;
import com.tuya.smart.p2p.toolkit.api.ILog;
import com.tuya.smart.p2p.toolkit.api.IStatEvent;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * One shared object keeps the pre-connected device ids. startPreConnect answers -1 before init,
 * and -3 for an unknown or offline device or a sleeping simulated camera. It answers -26 when that
 * device already has a pre-connection, and 0 otherwise. isBuilt needs buildWithoutInit, with a log
 * and a loader set.
 */
public class TuyaP2PSdk {

    private static final ITuyaP2P P2P = new ITuyaP2P() {
        private final Set<String> connected = new LinkedHashSet<>();
        private String uid;

        @Override
        public void init(String uid) {
            this.uid = uid;
        }

        @Override
        public void initLogModule() {
        }

        @Override
        public synchronized int startPreConnect(String devId, String remoteId) {
            if (uid == null) {
                return -1;
            }
            DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (device == null || !Boolean.TRUE.equals(device.getIsOnline()) || CameraSimulator.of(devId).sleeping) {
                return -3;
            }
            return connected.add(devId) ? 0 : -26;
        }

        @Override
        public synchronized int closePreConnect(String devId, int mode) {
            return connected.remove(devId) ? 0 : -1;
        }

        @Override
        public synchronized Set<String> preConnected() {
            return new LinkedHashSet<>(connected);
        }
    };

    private static final class Builder implements IBuilder {
        ILog log;
        ILibLoader loader;
        IStatEvent statEvent;

        @Override
        public IBuilder setILog(ILog log) {
            this.log = log;
            return this;
        }

        @Override
        public IBuilder setILibLoader(ILibLoader loader) {
            this.loader = loader;
            return this;
        }

        @Override
        public IBuilder setIStatEvent(IStatEvent statEvent) {
            this.statEvent = statEvent;
            return this;
        }

        @Override
        public void buildWithoutInit() {
            built = this;
        }
    }

    private static Builder built;

    public static ITuyaP2P getP2P() {
        return P2P;
    }

    public static IBuilder builder() {
        return new Builder();
    }

    /** whether the module was set up (with its log, loader and statistics) */
    public static boolean isBuilt() {
        return built != null && built.log != null && built.loader != null;
    }
}
