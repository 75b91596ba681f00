// Stand-in for the smart-home cloud SDK (not served): the device list and its data point schemas.
package com.tuya.smart.sdk.api;

import com.tuya.smart.android.device.bean.SchemaBean;

import java.util.Map;

public interface ITuyaDeviceListManager {
    /** a device's data points keyed by code */
    Map<String, SchemaBean> getDpCodeSchemaMap(String devId);

    /** the panel information of the products, kept on the phone by product id */
    Map<String, com.tuya.smart.sdk.bean.ProductPanelInfoBean> PANEL_INFO = new java.util.concurrent.ConcurrentHashMap<>();

    default void clearAllDeviceProductPanelInfo() {
        PANEL_INFO.clear();
    }

    /** keeps a product's panel information (devId may be null: the product's, for every device) */
    default void putDeviceProductPanelInfoBean(String devId, com.tuya.smart.sdk.bean.ProductPanelInfoBean bean) {
        if (bean != null && bean.getId() != null) {
            PANEL_INFO.put(bean.getId(), bean);
        }
    }

    default com.tuya.smart.sdk.bean.ProductPanelInfoBean getDeviceProductPanelInfoBean(String productId) {
        return productId == null ? null : PANEL_INFO.get(productId);
    }

    /** the device as the cloud has it, or null */
    /** a product some device of the cloud is of, or null */
    default com.tuya.smart.sdk.bean.ProductBean getProductBean(String productId) {
        return com.tuya.smart.home.sdk.TuyaHomeSdk.getDataInstance().getProductBean(productId);
    }

    default com.tuya.smart.sdk.bean.DeviceBean getDev(String devId) {
        return com.tuya.smart.home.sdk.TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
    }
}
