// Stand-in for the smart-home SDK's relation bean (not served): a home as the relation service
// lists it.
package com.tuya.smart.commonbiz.relation.api.bean;

public class RelationBean {
    private long gid;
    private String name;

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
