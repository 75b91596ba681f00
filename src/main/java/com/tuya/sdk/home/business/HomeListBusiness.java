/*
 * Wraps the cloud calls used to load a home. Each home call builds version-1.0 parameters with the
 * homeId through home(), and sends them with Business.asyncRequest together with the class to
 * parse into. answer() adapts the result: on success the caller gets the parsed result, and on
 * failure it gets the response's error code and message. The panel-info batch call takes a raw
 * listener instead and asks for a list of ProductPanelInfoBean.
 */
package com.tuya.sdk.home.business;

import com.tuya.sdk.home.bean.TuyaListDataBean;
import com.tuya.sdk.home.bean.TuyaSecondaryListDataBean;
import com.tuya.sdk.home.presenter.TuyaGetHomeListCallback;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.bean.ProductPanelInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud calls that load a home: its details, its rooms, its devices, and its products' panel
 * information.
 */
public class HomeListBusiness extends Business {

    private static final String API_HOME_DETAIL = "tuya.m.home.detail";
    private static final String API_HOME_RELATION = "tuya.m.home.relation";
    private static final String API_HOME_DEVICES = "tuya.m.home.device.list";
    private static final String API_PANEL_INFO_BATCH = "tuya.m.product.panel.info.batch";

    /**
     * The apiName and, on failure, any partial bizResult are dropped, so a caller only ever sees
     * the parsed result or the code and message.
     */
    private static <T> ResultListener<T> answer(final TuyaGetHomeListCallback<T> callback) {
        return new ResultListener<T>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, T bizResult, String apiName) {
                callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, T bizResult, String apiName) {
                callback.onSuccess(bizResult);
            }
        };
    }

    private static TuyaApiParams home(String api, long homeId) {
        TuyaApiParams params = new TuyaApiParams(api, "1.0");
        params.putPostData("homeId", homeId);
        return params;
    }

    public void getHomeDetail(long homeId, TuyaGetHomeListCallback<TuyaListDataBean> callback) {
        asyncRequest(home(API_HOME_DETAIL, homeId), TuyaListDataBean.class, answer(callback));
    }

    public void getSecondaryHomeDetail(long homeId, TuyaGetHomeListCallback<TuyaSecondaryListDataBean> callback) {
        asyncRequest(home(API_HOME_RELATION, homeId), TuyaSecondaryListDataBean.class, answer(callback));
    }

    /** the home's devices and their products (the home's own details left out) */
    public void getHomeDeviceList(long homeId, TuyaGetHomeListCallback<TuyaListDataBean> callback) {
        asyncRequest(home(API_HOME_DEVICES, homeId), TuyaListDataBean.class, answer(callback));
    }

    public void getPanelInfoBeanBatch(List<String> productIds, ResultListener<ArrayList<ProductPanelInfoBean>> listener) {
        TuyaApiParams params = new TuyaApiParams(API_PANEL_INFO_BATCH, "1.0");
        // Copies the ids into a new ArrayList, so the request holds its own list apart from the
        // caller's.
        params.putPostData("productIds", new ArrayList<>(productIds));
        asyncArrayList(params, ProductPanelInfoBean.class, listener);
    }
}
