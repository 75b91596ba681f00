/*
 * Fetches one product's icon groups from the cloud. The reply array is turned into a list of
 * ProductImageBean and handed to the listener.
 */
package com.tuya.device.base.info.business;

import com.tuya.device.base.info.bean.ProductImageBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

import java.util.ArrayList;

/**
 * The cloud icons of a product, in groups (tag and URLs).
 */
public class IconChooseBusiness extends Business {

    private static final String API_PRODUCT_ICONS = "tuya.m.product.icon.list";

    public void getIconListData(String pid, ResultListener<ArrayList<ProductImageBean>> listener) {
        TuyaApiParams params = new TuyaApiParams(API_PRODUCT_ICONS, "1.0");
        params.putPostData("productId", pid);
        asyncArrayList(params, ProductImageBean.class, listener);
    }
}
