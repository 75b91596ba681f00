/*
 * Wraps one session-bound network call that fetches a list of third-level category entries,
 * optionally filtered by a gateway product id, and delivers the parsed list asynchronously to the
 * caller's listener.
 */
package com.tuya.smart.activator.auto.ui.sub;

import android.text.TextUtils;

import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

import java.util.ArrayList;

/**
 * 配网业务
 */
public class ConfigBusiness extends Business {

    /**
     * 根据网关 pid 查询三级品类列表
     */
    public void requestCategoryLevel1ByGwPid(final String gwId, Business.ResultListener<ArrayList<CategoryLevelThirdBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.category.scheme.third.list", "1.1");
        apiParams.setSessionRequire(true);
        apiParams.setThrowCache(true);
        // A null or empty id sends no filter field at all, so the request goes out unfiltered.
        if (!TextUtils.isEmpty(gwId)) {
            apiParams.putPostData("gatewayPid", gwId);
        }
        asyncArrayList(apiParams, CategoryLevelThirdBean.class, listener);
    }

}
