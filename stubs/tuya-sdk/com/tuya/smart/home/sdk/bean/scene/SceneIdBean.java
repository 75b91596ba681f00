// Stand-in for the smart-home cloud SDK's bean (not served): a scene as a gateway knows it (the
// gateway, its group and scene numbers).
package com.tuya.smart.home.sdk.bean.scene;

public class SceneIdBean {
    private String gwId;
    private String gid;
    private String sid;

    public String getGwId() {
        return gwId;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
