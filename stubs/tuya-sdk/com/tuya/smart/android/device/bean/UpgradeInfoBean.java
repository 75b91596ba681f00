// Stand-in for the smart-home cloud SDK's firmware upgrade info (not served): one firmware module
// of a device (main module, MCU, ...), the version it runs and the new one the cloud offers.
package com.tuya.smart.android.device.bean;

public class UpgradeInfoBean {
    /** upgradeStatus: no new firmware */
    public static final int STATUS_NONE = 0;
    /** upgradeStatus: a new firmware waits */
    public static final int STATUS_NEW_VERSION = 1;
    /** upgradeStatus: the device is installing it */
    public static final int STATUS_UPGRADING = 2;

    /** upgradeType: the app reminds the user of it */
    public static final int TYPE_REMIND = 0;
    /** upgradeType: the app shows it only when asked */
    public static final int TYPE_DETECT = 1;
    /** upgradeType: the user must install it to go on using the device */
    public static final int TYPE_FORCE = 2;

    private int type;
    private String typeDesc;
    private int upgradeStatus;
    private int upgradeType;
    private String version;
    private String currentVersion;
    private String desc;

    /** which module of the device */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public int getUpgradeType() {
        return upgradeType;
    }

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }

    /** the new version (the current one when there is none) */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    /** what the new version brings */
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
