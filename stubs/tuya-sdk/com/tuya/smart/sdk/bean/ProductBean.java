// Stand-in for the smart-home cloud SDK's product bean (not served): a product (the model of a
// device) with its data point schema.
package com.tuya.smart.sdk.bean;

import com.tuya.smart.android.device.bean.SchemaBean;

import java.util.LinkedHashMap;
import java.util.Map;

public class ProductBean {
    private String id;
    private String name;
    private String category;
    private UiInfo uiInfo;
    private boolean wifi = true;
    private SchemaInfo schemaInfo = new SchemaInfo();

    public static class SchemaInfo {
        private Map<String, SchemaBean> schemaMap = new LinkedHashMap<>();

        public Map<String, SchemaBean> getSchemaMap() {
            return schemaMap;
        }

        public void setSchemaMap(Map<String, SchemaBean> schemaMap) {
            this.schemaMap = schemaMap;
        }

        /** the same data points keyed by their code */
        public Map<String, SchemaBean> getDpCodeSchemaMap() {
            Map<String, SchemaBean> byCode = new LinkedHashMap<>();
            for (SchemaBean bean : schemaMap.values()) {
                byCode.put(bean.getCode(), bean);
            }
            return byCode;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public UiInfo getUiInfo() {
        return uiInfo;
    }

    public void setUiInfo(UiInfo uiInfo) {
        this.uiInfo = uiInfo;
    }

    public SchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    public void setSchemaInfo(SchemaInfo schemaInfo) {
        this.schemaInfo = schemaInfo;
    }

    /** whether the product talks over Wi-Fi (else Bluetooth only) */
    private boolean infraredSubDevDisplayInList;

    /** whether a gateway of this product lists its sub-devices with the home's devices */
    public boolean isInfraredSubDevDisplayInList() {
        return infraredSubDevDisplayInList;
    }

    public void setInfraredSubDevDisplayInList(boolean show) {
        this.infraredSubDevDisplayInList = show;
    }

    public boolean hasWifi() {
        return wifi;
    }

    public void setWifi(boolean wifi) {
        this.wifi = wifi;
    }

    /** when the product's panel texts last changed (the panel opens with them) */
    private long i18nTime;

    public long getI18nTime() {
        return i18nTime;
    }

    public void setI18nTime(long i18nTime) {
        this.i18nTime = i18nTime;
    }

    /** the product's radio abilities as a bit field (1: Wi-Fi; old Wi-Fi lights answer 1 or 1025) */
    private int capability;

    public int getCapability() {
        return capability;
    }

    public void setCapability(int capability) {
        this.capability = capability;
    }
}
