// Part of the stand-in for the smart-home cloud SDK (not served): one cloud API call, named and
// versioned, with its post data (kept as a JSON object).
package com.tuya.smart.android.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class TuyaApiParams {
    private final String apiName;
    private final String apiVersion;
    private final JSONObject postData = new JSONObject(true);
    private final Map<String, String> urlParams = new HashMap<>();
    private boolean sessionRequire = true;
    private boolean throwCache;

    public TuyaApiParams(String apiName, String apiVersion) {
        this.apiName = apiName;
        this.apiVersion = apiVersion;
    }

    public String getApiName() {
        return apiName;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void putPostData(String key, Object value) {
        postData.put(key, value);
    }

    public void setPostData(Map<String, Object> data) {
        postData.clear();
        if (data != null) {
            postData.putAll(data);
        }
    }

    public JSONObject getPostData() {
        return postData;
    }

    public String getPostDataString() {
        return JSON.toJSONString(postData);
    }

    /** A URL (query) parameter, kept beside the post data. */
    public void put(String key, String value) {
        urlParams.put(key, value);
    }

    public Map<String, String> getUrlParams() {
        return urlParams;
    }

    public boolean isSessionRequire() {
        return sessionRequire;
    }

    public void setSessionRequire(boolean sessionRequire) {
        this.sessionRequire = sessionRequire;
    }

    public boolean isThrowCache() {
        return throwCache;
    }

    public void setThrowCache(boolean throwCache) {
        this.throwCache = throwCache;
    }
}
