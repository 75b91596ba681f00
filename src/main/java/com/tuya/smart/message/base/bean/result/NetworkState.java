/*
 * Value object created only through LOADING, SUCCESS and falied, since the constructor is private;
 * the error fields are null except in failed states.
 */
package com.tuya.smart.message.base.bean.result;

/**
 * State of a request: loading, done, or failed with the cloud's code and text.
 */
public class NetworkState {
    public static final int STATUS_LOADING = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILED = 2;

    /**
     * Shared instances that carry no error data; compare getStatus rather than identity, because
     * each falied call builds a new object.
     */
    public static final NetworkState LOADING = new NetworkState(STATUS_LOADING, null, null);
    public static final NetworkState SUCCESS = new NetworkState(STATUS_SUCCESS, null, null);

    private final int status;
    private final String errorCode;
    private final String errorMsg;

    private NetworkState(int status, String errorCode, String errorMsg) {
        this.status = status;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public static NetworkState falied(String errorCode, String errorMsg) {
        return new NetworkState(STATUS_FAILED, errorCode, errorMsg);
    }

    public int getStatus() { return status; }
    public String getErrorCode() { return errorCode; }
    public String getErrorMsg() { return errorMsg; }
}
