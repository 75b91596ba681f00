// Part of the stand-in for the smart-home cloud SDK (not served): how a cloud API call ended.
package com.tuya.smart.android.network.http;

public class BusinessResponse {
    private final boolean success;
    public final String errorCode;
    public final String errorMsg;
    private final String apiName;
    private final String result;

    public BusinessResponse(boolean success, String errorCode, String errorMsg, String apiName, String result) {
        this.success = success;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.apiName = apiName;
        this.result = result;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getApiName() {
        return apiName;
    }

    /** The result as JSON text (null on failure). */
    public String getResult() {
        return result;
    }
}
