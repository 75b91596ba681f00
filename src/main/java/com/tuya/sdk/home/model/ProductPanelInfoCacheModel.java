/*
 * Fetches product panel info for a list of products through HomeListBusiness, splitting the ids
 * into groups of 20 once there are at least 20 of them. Every successful response is written into
 * the device plugin's shared panel-info store. The multi-group path builds its final answer by
 * reading that store back for every requested id, not by joining the responses.
 * getAllProductPanelInfo is the entry point: it picks either one request or the batched path,
 * which counts replies across groups and calls back once, after the last one.
 */
package com.tuya.sdk.home.model;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.home.business.HomeListBusiness;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDeviceListManager;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.ProductPanelInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("TuyaCheckDestroy")
public class ProductPanelInfoCacheModel {
    private static final String TAG = "ProductPanelInfoCacheModel";
    private HomeListBusiness mBusiness;
    public ProductPanelInfoCacheModel(){
        mBusiness=new HomeListBusiness();
    }

    /**
     * Issues one request per group and calls the callback once, after every group has answered. If
     * at least one group succeeded, the result is rebuilt from the store by
     * returnLastPanelInfoList. Only when all groups fail is onError called, and it carries the
     * code and message of the last failure. A null or empty map is logged and returns without
     * invoking the callback.
     */
    private void getProductPanelInfoBeanEachByBatch(final SparseArrayCompat<List<String>> productListBatch, final ITuyaDataCallback<List<ProductPanelInfoBean>> listITuyaDataCallback) {
        if(null == productListBatch || productListBatch.isEmpty()) {
            L.e(TAG, "geProductPanelInfoBeanEachByBatch: productListBatch is empty, no batch!");
            return;
        }
        // These are one-element slots in an array so the anonymous callbacks can increment them:
        // index 0 counts successes and index 1 counts failures. Their sum reaching batchSize marks
        // the last reply. Example with 3 groups: success, failure, success gives 2+1=3 on the
        // third reply, which returns the merged list.
        final int[] batchRequired = new int[] {0/*success count*/,0/*failed count*/};
        final int batchSize = productListBatch.size();
        for(int i = 0; i<batchSize; i++) {
            int keyBatch = productListBatch.keyAt(i);
            final List<String> pIds = productListBatch.get(keyBatch);
            L.d(TAG,"keyBatch: "+keyBatch+", pIds: "+pIds.size());
            productPanelInfoBatch(pIds, new ITuyaDataCallback<List<ProductPanelInfoBean>>() {
                @Override
                public void onSuccess(List<ProductPanelInfoBean> productPanelInfoBeans) {
                    batchRequired[0]++;
                    if((batchRequired[0] + batchRequired[1]) ==batchSize) {
                        L.d(TAG, "getProductPanelInfoBeanEachByBatch last succeed");
                        returnLastPanelInfoList(productListBatch, listITuyaDataCallback);
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    batchRequired[1]++;
                    if((batchRequired[0] + batchRequired[1]) ==batchSize){
                        if(batchRequired[0] > 0) {
                            L.d(TAG, "getProductPanelInfoBeanEachByBatch last failed, but Succeeded before");
                            returnLastPanelInfoList(productListBatch, listITuyaDataCallback);
                        }else {
                            // This branch is reached only when no group succeeded, so the failure
                            // count equals batchSize here.
                            if (batchRequired[1] == batchSize) {
                                L.e(TAG, "getProductPanelInfoBeanEachByBatch all batch failed!!! ");
                                if(listITuyaDataCallback != null){
                                    listITuyaDataCallback.onError(errorCode,errorMessage);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends one request for the given ids. On success, each returned bean is stored in the device
     * plugin's panel-info store before the callback fires, which returnLastPanelInfoList relies
     * on. On failure, the response's error code and message are forwarded instead.
     */
    private void productPanelInfoBatch(List<String> list, final ITuyaDataCallback<List<ProductPanelInfoBean>> listITuyaDataCallback){
        mBusiness.getPanelInfoBeanBatch(list, new Business.ResultListener<ArrayList<ProductPanelInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<ProductPanelInfoBean> productPanelInfoBeans, String apiName) {
                if (listITuyaDataCallback != null) {
                    listITuyaDataCallback.onError(bizResponse.getErrorCode(),bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<ProductPanelInfoBean> productPanelInfoBeans, String apiName) {
                ITuyaDeviceListManager dataInstance = PluginManager.service(ITuyaDevicePlugin.class).getSyteNoDeviceInstance();
                // When the response is null or empty, onSuccess receives an empty list.
                if(productPanelInfoBeans != null && productPanelInfoBeans.size() > 0){
                    for(ProductPanelInfoBean productPanelInfoBean:productPanelInfoBeans){
                        // Stored with a null first argument; returnLastPanelInfoList later looks
                        // these entries up by product id.
                        dataInstance.putDeviceProductPanelInfoBean(null,productPanelInfoBean);
                    }
                }
                if (listITuyaDataCallback != null) {
                    listITuyaDataCallback.onSuccess(productPanelInfoBeans != null ? productPanelInfoBeans : new ArrayList<ProductPanelInfoBean>());
                }
            }
        });
    }

    /**
     * Gathers the ids of all groups in ascending key order, since SparseArrayCompat keeps its keys
     * sorted. It then returns the stored bean for each id, skipping ids with nothing stored, such
     * as those whose group failed. The list can therefore be shorter than the id count, or even
     * empty, and still be delivered through onSuccess.
     */
    private void returnLastPanelInfoList(@NonNull final SparseArrayCompat<List<String>> productListBatch, final ITuyaDataCallback<List<ProductPanelInfoBean>> listITuyaDataCallback) {
        List<ProductPanelInfoBean> lastList = new ArrayList<>();
        int batchSize = productListBatch.size();
        List<String> allPIds = new ArrayList<>();
        for(int i = 0; i<batchSize; i++) {
            int keyBatch = productListBatch.keyAt(i);
            List<String> pIds = productListBatch.get(keyBatch);
            if(null != pIds) {
                allPIds.addAll(pIds);
            }
        }
        ITuyaDeviceListManager dataInstance = PluginManager.service(ITuyaDevicePlugin.class).getSyteNoDeviceInstance();
        for(String pId :  allPIds){
            ProductPanelInfoBean productPanelInfoBean = dataInstance.getDeviceProductPanelInfoBean(pId);
            if(productPanelInfoBean != null){
                lastList.add(productPanelInfoBean);
            }
        }
        if(listITuyaDataCallback != null) {
            listITuyaDataCallback.onSuccess(lastList);
        }
    }

    /**
     * Drops products with empty ids and groups the rest by 20 under keys 1, 2, 3 and so on.
     * Example: 45 ids fill keys 1 and 2 with 20 each and leave 5 under key 3, taking the batched
     * path with three requests. With 15 ids no group fills, index stays 1, and one request carries
     * all 15. A null or empty list, or one with only empty ids, returns without invoking the
     * callback.
     */
    public void getAllProductPanelInfo(List<ProductBean> productBeanList, final ITuyaDataCallback<List<ProductPanelInfoBean>> callback) {
        if(productBeanList == null || productBeanList.size() <= 0){
            return;
        }
        int index = 1;
        L.d(TAG,"getAllProductPanelInfo:"+productBeanList.size());
        int batchSufficientNum = 20;//批量获取，已经足够数量
        List<String> allMightEmptyIdList = new ArrayList<>();
        List<String> pIds = new ArrayList<>(batchSufficientNum);
        SparseArrayCompat<List<String>> productListBatch = new SparseArrayCompat<>();
        for(ProductBean productBean:productBeanList){
            if(TextUtils.isEmpty(productBean.getId())){
                continue;
            }
            allMightEmptyIdList.add(productBean.getId());
            pIds.add(productBean.getId());
            if(pIds.size() >= batchSufficientNum){
                L.d(TAG,"batch Sufficient, Dump to SparseArrayCompat. pIds.size(): ."+pIds.size());
                // The unmodifiable list is a view over pIds, so pIds is replaced with a fresh list
                // rather than cleared; clearing it would empty the stored group.
                productListBatch.put(index, Collections.unmodifiableList(pIds));
                index ++;
                pIds = new ArrayList<>(batchSufficientNum);
            }
        }
        // With index still 1 no group was filled, so there are fewer than 20 ids and
        // allMightEmptyIdList holds exactly the ids in pIds.
        if(index == 1 && !pIds.isEmpty()){
            L.d(TAG,"a batch to get ProductPanelInfoBatch ");
            productPanelInfoBatch(allMightEmptyIdList, new ITuyaDataCallback<List<ProductPanelInfoBean>>() {
                @Override
                public void onSuccess(List<ProductPanelInfoBean> productBeen) {
                    if(callback != null){
                        callback.onSuccess(productBeen);
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    if(callback != null){
                        callback.onError(errorCode,errorMessage);
                    }
                }
            });
        } else if(!pIds.isEmpty() || index > 1) {
            // the remainder may be empty when the id count is an exact multiple of the batch size
            if (!pIds.isEmpty()) {
                productListBatch.put(index, Collections.unmodifiableList(pIds));
            }
            L.d(TAG, productListBatch.size() + " batch to get ProductPanelInfoBatch ");
            // Example: 40 ids fill keys 1 and 2 and leave an empty remainder, so no key 3 is added
            // and two requests go out.
            getProductPanelInfoBeanEachByBatch(productListBatch, new ITuyaDataCallback<List<ProductPanelInfoBean>>() {
                @Override
                public void onSuccess(List<ProductPanelInfoBean> productBeen) {
                    if(callback != null){
                        callback.onSuccess(productBeen);
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    if(callback != null){
                        callback.onError(errorCode,errorMessage);
                    }
                }
            });
        }
    }
}
