// Stand-in for the P2P transfer SDK (not served; it talks to a device, which is not rebuilt here):
// no device answers, so a connection is refused (-1), nothing is ever connected, and an upload
// fails at once.
package com.tuya.smart.transferpeertopeer.p2p;

import java.io.File;

public class P2PSdkManager {
    private static final P2PSdkManager INSTANCE = new P2PSdkManager();
    private P2POperateListener listener;
    private String uid;

    public static P2PSdkManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps only the uid and always returns 0; unlike the real SDK, no P2P connection layer is
     * started here.
     */
    public int init(String uid) {
        this.uid = uid;
        return 0;
    }

    public void deInit() {
        uid = null;
    }

    public int connect(String deviceId, String username, String password, String token, String skills,
                       boolean forceLanMode, String traceId) {
        return -1;
    }

    public boolean activeCheck() {
        return false;
    }

    public int disConnect() {
        return -1;
    }

    public void setP2POperateListener(P2POperateListener listener) {
        this.listener = listener;
    }

    public void upload(String name, File file, String extra) {
        if (listener != null) {
            listener.onFail(new IllegalStateException("no device connected"));
        }
    }

    public void cancelUpDownloadFile() {
        if (listener != null) {
            listener.cancel();
        }
    }
}
