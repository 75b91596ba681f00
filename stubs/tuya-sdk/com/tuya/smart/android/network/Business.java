// Part of the stand-in for the smart-home cloud SDK (not served): the client of the cloud's API
// calls. Each call goes to the in-memory cloud's handler for its API name (CloudApis) and the
// answer comes back on the main thread, converted to the type the caller asked for.
package com.tuya.smart.android.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.util.ArrayList;
import java.util.List;

public class Business {

    public interface ResultListener<T> {
        void onFailure(BusinessResponse businessResponse, T bizResult, String apiName);

        void onSuccess(BusinessResponse businessResponse, T bizResult, String apiName);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private boolean cancelled;

    public <T> void asyncRequest(TuyaApiParams params, Class<T> type, ResultListener<T> listener) {
        call(params, listener, result -> JSON.parseObject(JSON.toJSONString(result), type));
    }

    /** The result as the cloud gives it (a Boolean, String, number, JSONObject or JSONArray). */
    @SuppressWarnings("unchecked")
    public <T> void asyncRequest(TuyaApiParams params, ResultListener<T> listener) {
        call(params, listener, result -> (T) JSON.toJSON(result));
    }

    /** A call whose answer nobody waits for. */
    public void asyncRequest(TuyaApiParams params) {
        call(params, null, result -> result);
    }

    public <T> void asyncArrayList(TuyaApiParams params, Class<T> type, ResultListener<ArrayList<T>> listener) {
        call(params, listener, result -> {
            List<T> list = JSON.parseArray(JSON.toJSONString(result), type);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        });
    }

    public void asyncRequestBoolean(TuyaApiParams params, ResultListener<Boolean> listener) {
        call(params, listener, result -> result instanceof Boolean ? (Boolean) result
                : Boolean.valueOf(String.valueOf(result)));
    }

    /** Answers still to come are dropped. */
    public void cancelAll() {
        cancelled = true;
    }

    /** whether the answers still to come are dropped */
    public boolean isCanceled() {
        return cancelled;
    }

    public void onDestroy() {
        cancelAll();
    }

    private interface Convert<T> {
        T apply(Object result);
    }

    private <T> void call(TuyaApiParams params, ResultListener<T> listener, Convert<T> convert) {
        cancelled = false;
        String api = params.getApiName();
        BusinessResponse response;
        T value = null;
        CloudApi handler = CloudApis.find(api);
        if (handler == null) {
            response = new BusinessResponse(false, CloudApis.API_NOT_FOUND, "no such API: " + api, api, null);
        } else {
            try {
                // The handler runs at once on the calling thread, and only the listener call is
                // posted to the main thread; the SDK's own Business instead sends the request over
                // the network to the cloud.
                Object result = handler.handle(api, params.getApiVersion(), params.getPostData());
                value = result == null ? null : convert.apply(result);
                response = new BusinessResponse(true, null, null, api, JSON.toJSONString(result));
            } catch (CloudApi.CloudApiException e) {
                response = new BusinessResponse(false, e.getCode(), e.getMessage(), api, null);
            }
        }
        final BusinessResponse r = response;
        final T v = value;
        MAIN.post(() -> {
            if (cancelled || listener == null) {
                return;
            }
            if (r.isSuccess()) {
                listener.onSuccess(r, v, api);
            } else {
                listener.onFailure(r, null, api);
            }
        });
    }
}
