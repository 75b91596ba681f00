// Stand-in for the camera SDK's video codec module (not served): set up with its log and library
// loader; the simulated cameras send decoded frames.
package com.tuya.smart.camera.ffmpeg;

import com.tuya.smart.camera.ffmpeg.toolkit.api.ILibLoader;
import com.tuya.smart.camera.ffmpeg.toolkit.api.ILog;

public class FFmpegManager {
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

        public void build() {
            setUp = log != null && loader != null;
        }
    }
}
