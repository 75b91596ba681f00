/*
 * Requests a service URL through the inherited asynchronous request and passes the outcome to an
 * IResultResponse callback. A successful response string is parsed as JSON and its
 * "customServiceUrl" field goes to onSuccess. A failure response, or an exception in either
 * branch, is reported through onError with a code and a message.
 */
package com.tuya.smart.activator.result.business;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.activator.guide.api.callback.IResultResponse;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

public class CommonServiceBusiness extends Business {
    private final String TAG= "CommonServiceBusiness";
    /**
     * API name sent with version "1.0" on every getCommonService call.
     */
    private static final String API_COMMON_SERVICE = "tuya.m.app.smart.cs.url";
    public void getCommonService(final IResultResponse<String> iResultResponse){
        ApiParams apiParams = new ApiParams(API_COMMON_SERVICE, "1.0");
        this.asyncRequest(apiParams, String.class, new ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String result, String apiName) {
                // The try covers a null bizResponse or a callback that throws; the catch then
                // reports the exception text as both the error code and the message.
                try {
                    iResultResponse.onError(bizResponse.errorCode, bizResponse.errorMsg);
                    Log.d(TAG, "on failue");
                }catch (Exception e){
                    String error = "on failue" + e.toString();
                    iResultResponse.onError(error, error);
                    Log.d(TAG, "on failue" + error);
                }

            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String result, String apiName) {
                try {
                    // A result that does not parse to a JSON object ends in the catch below; a
                    // missing "customServiceUrl" key passes null to onSuccess.
                    JSONObject jsonObject = JSON.parseObject(result);
                    String url = jsonObject.getString("customServiceUrl");
                    iResultResponse.onSuccess(url);
                }catch (Exception e){
                    iResultResponse.onError("result perse error", "result perse error");
                    Log.e(TAG,"result perse error" +e.toString());
                }
            }
        });
    }
}
