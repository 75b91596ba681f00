// Part of the stand-in for the smart-home cloud SDK (not served): the in-memory cloud's answer to
// one API name. Each part registers its APIs with one line in CloudApis.
package com.tuya.smart.android.network;

import com.alibaba.fastjson.JSONObject;

public interface CloudApi {

    /**
     * The API's result (a bean, list, map, Boolean, number, String or null), or a CloudApiException
     * for a failure the cloud reports.
     */
    Object handle(String apiName, String apiVersion, JSONObject postData) throws CloudApiException;

    class CloudApiException extends Exception {
        private final String code;

        public CloudApiException(String code, String message) {
            super(message);
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }
}
