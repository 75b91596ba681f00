// Stand-in for the camera SDK (not served): where and how to take a snapshot.
package com.tuya.smart.android.camera.sdk.bean;

public class IPCSnapshotConfig {
    private String dir;
    private String fileName;
    private int playMode;
    private int rotateMode;

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public int getRotateMode() {
        return rotateMode;
    }

    public void setRotateMode(int rotateMode) {
        this.rotateMode = rotateMode;
    }
}
