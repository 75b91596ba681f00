// Stand-in for the smart-home cloud SDK's firmware upgrade info of a device the phone upgrades
// itself (Bluetooth, mesh; not served): where the firmware file is, its size and MD5.
package com.tuya.smart.android.blemesh.bean;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

public class BLEUpgradeBean extends UpgradeInfoBean {
    private String url;
    private long fileSize;
    private String md5;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
