// Stand-in for the smart-home cloud SDK (not served): what a mesh pairing run needs: the devices,
// the home's mesh network, and for a mesh gateway the Wi-Fi it joins.
package com.tuya.smart.android.blemesh.builder;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.sdk.bean.BlueMeshBean;

import java.util.ArrayList;
import java.util.List;

public class TuyaBlueMeshActivatorBuilder {
    private String wifiSsid;
    private String wifiPassword;
    private String version;
    private List<SearchDeviceBean> searchDeviceBeans = new ArrayList<>();
    private BlueMeshBean blueMeshBean;
    private long homeId;
    private int timeOut = 100;
    private ITuyaBlueMeshActivatorListener listener;

    public TuyaBlueMeshActivatorBuilder setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
        return this;
    }

    public TuyaBlueMeshActivatorBuilder setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
        return this;
    }

    public TuyaBlueMeshActivatorBuilder setVersion(String version) {
        this.version = version;
        return this;
    }

    public TuyaBlueMeshActivatorBuilder setSearchDeviceBeans(List<? extends SearchDeviceBean> beans) {
        this.searchDeviceBeans = new ArrayList<>(beans);
        return this;
    }

    public TuyaBlueMeshActivatorBuilder setBlueMeshBean(BlueMeshBean blueMeshBean) {
        this.blueMeshBean = blueMeshBean;
        return this;
    }

    public TuyaBlueMeshActivatorBuilder setHomeId(long homeId) {
        this.homeId = homeId;
        return this;
    }

    public TuyaBlueMeshActivatorBuilder setTimeOut(int timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public TuyaBlueMeshActivatorBuilder setTuyaBlueMeshActivatorListener(ITuyaBlueMeshActivatorListener listener) {
        this.listener = listener;
        return this;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public String getVersion() {
        return version;
    }

    public List<SearchDeviceBean> getSearchDeviceBeans() {
        return searchDeviceBeans;
    }

    public BlueMeshBean getBlueMeshBean() {
        return blueMeshBean;
    }

    public long getHomeId() {
        return homeId;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public ITuyaBlueMeshActivatorListener getListener() {
        return listener;
    }
}
