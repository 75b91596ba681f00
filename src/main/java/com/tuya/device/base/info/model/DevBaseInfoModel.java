/*
 * Model that reads whether the user administers the current home and loads a product's icon list
 * from the server. The admin flag is looked up in the constructor, before the IconChooseBusiness
 * is made, and held in a static field, so every instance reports the value from the most recent
 * lookup that found a home. Icon lists arrive either through resultSuccess or resultError with the
 * two codes below, or through a listener the caller supplies.
 */
package com.tuya.device.base.info.model;

import android.content.Context;

import com.tuya.device.base.info.bean.ProductImageBean;
import com.tuya.device.base.info.business.IconChooseBusiness;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.interior.api.ITuyaHomePlugin;

import java.util.ArrayList;

public class DevBaseInfoModel extends BaseModel {

    public static final int SUCCESS_GET_ICONS = 0x02;
    public static final int FAILURE_GET_ICONS = 0x01;
    /**
     * Static and written only when a home bean is found, so a failed lookup keeps the previous
     * value, which starts as false.
     */
    private static boolean isAdmin;
    private IconChooseBusiness iconChooseBusiness;

    public DevBaseInfoModel(Context context, SafeHandler handler) {
        super(context, handler);
        getHomeBaseInfo();
        iconChooseBusiness = new IconChooseBusiness();
    }

    private void getHomeBaseInfo() {
        AbsFamilyService familyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        // Stays 0 when the family service is not registered, and that id is still passed to
        // getHomeBean.
        long currentHomeId = 0;
        if (familyService != null) {
            currentHomeId = familyService.getCurrentHomeId();
        }
        HomeBean bean = null;
        ITuyaHomePlugin homePlugin = PluginManager.service(ITuyaHomePlugin.class);
        if (homePlugin != null) {
            bean = homePlugin.getDataInstance().getHomeBean(currentHomeId);
        }

        if (null != bean) {
            isAdmin = bean.isAdmin();
        }
    }

    public void getIconListData(final String pid) {
        Business.ResultListener resultListener = new Business.ResultListener<ArrayList<ProductImageBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<ProductImageBean> bizResult, String apiName) {
                resultError(FAILURE_GET_ICONS, bizResponse.getErrorCode(), bizResponse.getErrorMsg());

            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<ProductImageBean> bizResult, String apiName) {
                resultSuccess(SUCCESS_GET_ICONS, bizResult);
            }
        };

        iconChooseBusiness.getIconListData(pid, resultListener);

    }

    public boolean getIsAdmin() {
        return isAdmin;
    }

    @Override
    public void onDestroy() {
        // The context is dropped before the business is released, and neither is restored later.
        this.mContext = null;
        iconChooseBusiness.onDestroy();
    }

    /**
     * Unlike the one-argument overload, results go straight to the given listener and never to
     * resultSuccess or resultError.
     */
    public void getIconListData(final String pid, Business.ResultListener<ArrayList<ProductImageBean>> resultListener) {
        iconChooseBusiness.getIconListData(pid, resultListener);

    }
}
