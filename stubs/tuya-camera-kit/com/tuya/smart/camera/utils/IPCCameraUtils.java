// Stand-in for the camera kit's paths (not served): where a camera's pictures and videos go (the
// app's album folder per camera, which the local album lists).
package com.tuya.smart.camera.utils;

import java.io.File;

public class IPCCameraUtils {
    private static String dir(String devId, String kind) {
        File dir = new File(AppUtils.getContext().getExternalFilesDir(null), "Camera/" + kind + "/" + devId);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** snapshots */
    public static String recordSnapshotPath(String devId) {
        return dir(devId, "Album");
    }

    /** recorded videos (beside the snapshots) */
    public static String recordPath(String devId) {
        return dir(devId, "Album");
    }

    /** the last picture of the stream, kept for the panel's cover */
    public static String silenceSnapshotPath(String devId) {
        return dir(devId, "Cover");
    }
}
