/*
 * Mutable holder for the settings of one device activation. It carries the context, mode, timeout,
 * Wi-Fi ssid and password, token, gateway id, uuid, scanned-device beans and the result listener.
 * Each setter stores its argument and returns the same instance, so calls can be chained. Getters
 * hand back the stored references, so any list passed in stays shared with the caller. Nothing
 * here checks which fields a given mode needs: unset fields stay null, except timeOut, which
 * starts at 100.
 */
package com.tuya.smart.activator.core.api.builder;

import android.content.Context;

import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.hardware.bean.HgwBean;

import java.util.List;

public class TyDeviceActiveBuilder {
    private Context context;
    private TyDeviceActiveModeEnum activeModel;
    /**
     * Value returned by getTimeOut when setTimeOut is never called; its unit depends on the code
     * that reads it.
     */
    private long timeOut = 100;
    /**
     * All five strings start as null and are returned exactly as set, including empty strings.
     */
    private String ssid, password, token, gwId, uuid;
    private HgwBean hgwBean;
    private ScanDeviceBean scanDeviceBean;
    /**
     * Stored by reference, so later changes the caller makes to this list are visible through
     * getMeshSearchBeans.
     */
    private List<TyActivatorScanDeviceBean> meshSearchBeans;
    private ITyDeviceActiveListener listener;
    /**
     * Stored by reference like meshSearchBeans, and read through getLightningSearchBeans.
     */
    private List<TyActivatorScanDeviceBean> lightningSearchBeans;
    private List<String> devList;
    /**
     * Written by setActivatorScanDeviceBean, whose name differs from this field and its getter.
     */
    private TyActivatorScanDeviceBean tyActivatorScanDeviceBean;

    public TyActivatorScanDeviceBean getTyActivatorScanDeviceBean() {
        return tyActivatorScanDeviceBean;
    }

    public List<TyActivatorScanDeviceBean> getLightningSearchBeans() {
        return lightningSearchBeans;
    }

    public List<String> getDevList() {
        return devList;
    }

    public String getGwId() {
        return gwId;
    }

    public List<TyActivatorScanDeviceBean> getMeshSearchBeans() {
        return meshSearchBeans;
    }

    /**
     * Accepts null, which simply clears any earlier value.
     */
    public TyDeviceActiveBuilder setScanDeviceBean(ScanDeviceBean scanDeviceBean) {
        this.scanDeviceBean = scanDeviceBean;
        return this;
    }

    public TyDeviceActiveBuilder setHgwBean(HgwBean hgwBean) {
        this.hgwBean = hgwBean;
        return this;
    }

    public TyDeviceActiveBuilder setLightningSearchBeans(List<TyActivatorScanDeviceBean> lightningSearchBeans) {
        this.lightningSearchBeans = lightningSearchBeans;
        return this;
    }

    public TyDeviceActiveBuilder setMeshSearchBeans(List<TyActivatorScanDeviceBean> meshSearchBeans) {
        this.meshSearchBeans = meshSearchBeans;
        return this;
    }

    public TyDeviceActiveBuilder setListener(ITyDeviceActiveListener listener) {
        this.listener = listener;
        return this;
    }

    public TyDeviceActiveBuilder setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public HgwBean getHgwBean() {
        return hgwBean;
    }

    public TyDeviceActiveBuilder setGwId(String gwId) {
        this.gwId = gwId;
        return this;
    }

    public TyDeviceActiveBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public String getToken() {
        return token;
    }

    public ITyDeviceActiveListener getListener() {
        return listener;
    }

    public String getPassword() {
        return password;
    }

    public String getSsid() {
        return ssid;
    }

    public TyDeviceActiveBuilder setPassword(String password) {
        this.password = password;
        return this;
    }

    public TyDeviceActiveBuilder setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    /**
     * No check is made that the other fields fit the chosen mode.
     */
    public TyDeviceActiveBuilder setActiveModel(TyDeviceActiveModeEnum activeModel) {
        this.activeModel = activeModel;
        return this;
    }

    public TyDeviceActiveBuilder setContext(Context context) {
        this.context = context;
        return this;
    }


    public Context getContext() {
        return context;
    }

    public TyDeviceActiveModeEnum getActiveModel() {
        return activeModel;
    }

    /**
     * No range check: zero or negative values are kept as given.
     */
    public TyDeviceActiveBuilder setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public long getTimeOut() {
        return timeOut;
    }


    public ScanDeviceBean getScanDeviceBean() {
        return scanDeviceBean;
    }

    /**
     * Stored as passed; a null list is kept as null.
     */
    public TyDeviceActiveBuilder setDevList(List<String> devList) {
        this.devList = devList;
        return this;
    }

    public TyDeviceActiveBuilder setActivatorScanDeviceBean(TyActivatorScanDeviceBean tyActivatorScanDeviceBean) {
        this.tyActivatorScanDeviceBean = tyActivatorScanDeviceBean;
        return this;
    }

    @Override
    public String toString() {
        // Every field is printed as stored, password and token included, and null fields appear as
        // the text null.
        return "TyDeviceActiveBuilder{" +
                "context=" + context +
                ", activeModel=" + activeModel +
                ", timeOut=" + timeOut +
                ", ssid='" + ssid + '\'' +
                ", password='" + password + '\'' +
                ", token='" + token + '\'' +
                ", gwId='" + gwId + '\'' +
                ", uuid='" + uuid + '\'' +
                ", hgwBean=" + hgwBean +
                ", scanDeviceBean=" + scanDeviceBean +
                ", meshSearchBeans=" + meshSearchBeans +
                ", listener=" + listener +
                ", lightningSearchBeans=" + lightningSearchBeans +
                ", devList=" + devList +
                ", tyActivatorScanDeviceBean=" + tyActivatorScanDeviceBean +
                '}';
    }
}
