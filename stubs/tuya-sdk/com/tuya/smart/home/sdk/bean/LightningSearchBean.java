// Stand-in for the smart-home cloud SDK (not served): a lightning (fast pairing) device a
// lightning search found.
package com.tuya.smart.home.sdk.bean;

public class LightningSearchBean {
    public String uuid;
    public String pid;
    public String name;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    @Override
    public String toString() {
        return "LightningSearchBean{uuid='" + uuid + "', pid='" + pid + "'}";
    }
}
