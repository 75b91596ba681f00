/*
 * Sends product, search, QR-code and category requests to the cloud API without blocking. Each
 * method builds an ApiParams with an API name and version, sets session and cache flags, adds post
 * fields, and passes it to the inherited asyncRequest or asyncArrayList. The result is parsed into
 * the given bean type and reported to the listener. The methods share no fields, so nothing sets
 * an order in which they must be called.
 */
package com.tuya.smart.activator.device.list.business;

import android.text.TextUtils;

import com.tuya.smart.activator.device.list.search.bean.PageDevicesBean;
import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.ui.kit.bean.ProductInfoBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.syteno.stencil.bean.scan.ScanBean;

import java.util.ArrayList;

public class ConfigBusiness extends Business {

    public void addDeviceChooseReport(String pid, ResultListener<Boolean> resultListener) {
        // Reports that the product with this pid was picked; the listener receives a Boolean
        // result.
        TuyaApiParams apiParams = new ApiParams("tuya.m.product.click.number.add", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setThrowCache(true);
        apiParams.putPostData("pid", pid);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    public void getDeviceType( int pageNo, int pageNum, final String searchKey,  final ResultListener<PageDevicesBean> listener) {
        TuyaApiParams tuyaApiParams = new ApiParams("tuya.m.product.info.app.search", "1.0");
        tuyaApiParams.setSessionRequire(true);
        tuyaApiParams.setThrowCache(true);
        tuyaApiParams.putPostData("searchKey", searchKey);
        tuyaApiParams.putPostData("pageNo", pageNo);
        // The pageNum argument is sent as the pageSize field, not as a page index; pageNo carries
        // the page index.
        tuyaApiParams.putPostData("pageSize", pageNum);
        asyncRequest(tuyaApiParams, PageDevicesBean.class, listener);
    }

    public void getProductInfo(String productId, String uuid, String mac, ResultListener<ProductInfoBean> resultListener) {
        TuyaApiParams tuyaApiParams = new ApiParams("tuya.m.product.info.get", "1.0");
        tuyaApiParams.setSessionRequire(true);
        // A null or empty productId leaves the field out of the request entirely.
        if (!TextUtils.isEmpty(productId)) {
            tuyaApiParams.putPostData("productId", productId);
        }
        // The mac takes precedence and both keys are always sent: with mac "aa" and uuid "u1" the
        // request carries uuid "" and mac "aa". With an empty mac, the uuid is sent and mac is "".
        if (!TextUtils.isEmpty(mac)) {
            tuyaApiParams.putPostData("uuid", "");
            tuyaApiParams.putPostData("mac", mac);
        } else {
            tuyaApiParams.putPostData("uuid", uuid);
            tuyaApiParams.putPostData("mac", "");
        }

        asyncRequest(tuyaApiParams, ProductInfoBean.class, resultListener);
    }
    public void parseScanResult( String result,  ResultListener<ScanBean> listener){
        // Unlike the other methods, this one sets neither the session flag nor the cache flag. The
        // raw scanned text goes out unchanged as the code field.
        TuyaApiParams tuyaApiParams = new ApiParams("tuya.m.qrcode.parse", "4.0");
        tuyaApiParams.putPostData("code",result);
        asyncRequest(tuyaApiParams, ScanBean.class, listener);
    }

    public void requestCategoryLevel1ByGwPid(String gwPid, ResultListener<ArrayList<CategoryLevelThirdBean>> resultListener) {
        TuyaApiParams tuyaApiParams = new ApiParams("tuya.m.category.scheme.third.list", "1.1");
        tuyaApiParams.setSessionRequire(true);
        tuyaApiParams.setThrowCache(true);
        // This and the next method call the same API and differ only in the filter key. An empty
        // id sends the request with no filter, and asyncArrayList parses each list element as a
        // CategoryLevelThirdBean.
        if (!TextUtils.isEmpty(gwPid)) {
            tuyaApiParams.putPostData("gatewayPid", gwPid);
        }
        asyncArrayList(tuyaApiParams, CategoryLevelThirdBean.class, resultListener);
    }

    public void requestCategoryLevel1ByPid(String productId, ResultListener<ArrayList<CategoryLevelThirdBean>> resultListener) {
        TuyaApiParams tuyaApiParams = new ApiParams("tuya.m.category.scheme.third.list", "1.1");
        tuyaApiParams.setSessionRequire(true);
        tuyaApiParams.setThrowCache(true);
        if (!TextUtils.isEmpty(productId)) {
            tuyaApiParams.putPostData("productId", productId);
        }
        asyncArrayList(tuyaApiParams, CategoryLevelThirdBean.class, resultListener);
    }

    /** 查询是否支持搜索 */
    public void supportSearch(ResultListener<Boolean> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.product.nerwork.search.lang.support", "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }
}
