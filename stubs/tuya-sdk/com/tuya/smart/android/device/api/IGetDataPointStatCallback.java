// Stand-in for the smart-home cloud SDK (not served): a data point's statistic.
package com.tuya.smart.android.device.api;

public interface IGetDataPointStatCallback {
    void onSuccess(Object statistic);

    void onError(String errorCode, String errorMsg);
}
