// Stand-in for the camera SDK's core set-up (not served): its log, library loader and statistics.
package com.tuya.smart.camera;

import com.tuya.smart.camera.toolkit.api.ILibLoader;
import com.tuya.smart.camera.toolkit.api.ILog;
import com.tuya.smart.camera.toolkit.api.IStatEvent;

public class CameraSDKManager {
    private static boolean setUp;

    public static Builder Builder() {
        return new Builder();
    }

    public static boolean isSetUp() {
        return setUp;
    }

    public static class Builder {
        private ILog log;
        private ILibLoader loader;
        private IStatEvent statEvent;

        public Builder setILog(ILog log) {
            this.log = log;
            return this;
        }

        public Builder setILibLoader(ILibLoader loader) {
            this.loader = loader;
            return this;
        }

        public Builder setIStatEvent(IStatEvent statEvent) {
            this.statEvent = statEvent;
            return this;
        }

        public void buildWithoutInit() {
            setUp = log != null && loader != null && statEvent != null;
        }
    }
}
