// Stand-in for the smart-home SDK's OTA bundle (not served): how far a module's upgrade is.
package com.tuya.smart.panel.ota.bean;

public class OTAProgressBean {
    private int type;
    /** 0 to 100; -1 when the module is not upgrading */
    private int progress;

    public OTAProgressBean(int type, int progress) {
        this.type = type;
        this.progress = progress;
    }

    public int getType() {
        return type;
    }

    public int getProgress() {
        return progress;
    }
}
