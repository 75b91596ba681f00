// Part of the stand-in for the smart-home SDK's app upgrade module (not served): a published
// version of the app: its version name, what is new, and where the package is.
package com.tuya.smart.upgrade.bean;

public class UpdateBean {
    private String version;
    private String desc;
    private String url;
    private boolean force;

    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public boolean isForce() { return force; }
    public void setForce(boolean force) { this.force = force; }
}
