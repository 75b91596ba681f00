// Stand-in for the camera SDK's audio engine (not served): set up with its log and library loader;
// the simulated cameras have no sound to process.
package com.tuya.smart.audioengine;

import com.tuya.smart.audioengine.toolkit.api.ILibLoader;
import com.tuya.smart.audioengine.toolkit.api.ILog;

public class AudioEngineManager {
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

        public Builder setILog(ILog log) {
            this.log = log;
            return this;
        }

        public Builder setILibLoader(ILibLoader loader) {
            this.loader = loader;
            return this;
        }

        public void buildWithoutInit() {
            setUp = log != null && loader != null;
        }
    }
}
