/*
 * Plain holder of a gid and a name, passed to the listener of getFamilyByDevice and
 * getFamilyByScene.
 */
package com.tuya.smart.message.base.bean;

/**
 * The home a device or scene belongs to.
 */
public class GroupBean {
    private long gid;
    private String name;

    public long getGid() { return gid; }
    public void setGid(long gid) { this.gid = gid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
