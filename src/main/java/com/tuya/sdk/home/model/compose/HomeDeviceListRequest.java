/*
 * Runs HomeListBusiness.getHomeDeviceList for one home and stores either the result or a
 * FailureInfo in volatile fields before counting down the latch. A thread released by that latch
 * can then read get() and getFailureInfo(). get() stays null after a failure or before the answer
 * arrives.
 */
package com.tuya.sdk.home.model.compose;

import androidx.annotation.Nullable;
import androidx.core.util.Supplier;

import com.tuya.sdk.home.bean.TuyaListDataBean;
import com.tuya.sdk.home.business.HomeListBusiness;
import com.tuya.sdk.home.presenter.TuyaGetHomeListCallback;

/**
 * Fetches a home's devices and keeps either the result or the failure for the compose request to
 * read after the latch.
 */
public class HomeDeviceListRequest extends BasePartRequest implements Runnable, Supplier<TuyaListDataBean> {

    private final HomeListBusiness mBusiness;
    private final long mHomeId;
    /**
     * Volatile, so a thread other than the callback's sees the value that was written.
     */
    @Nullable
    private volatile TuyaListDataBean mResult;
    @Nullable
    private volatile FailureInfo mFailureInfo;

    public HomeDeviceListRequest(HomeListBusiness business, long homeId) {
        mBusiness = business;
        mHomeId = homeId;
    }

    @Nullable
    final FailureInfo getFailureInfo() {
        return mFailureInfo;
    }

    @Override
    public void run() {
        mBusiness.getHomeDeviceList(mHomeId, new TuyaGetHomeListCallback<TuyaListDataBean>() {
            @Override
            public void onSuccess(TuyaListDataBean result) {
                mResult = result;
                // The result is stored before the countdown, so whoever the latch releases sees
                // it.
                resultOk();
            }

            @Override
            public void onFailure(String errorCode, String error) {
                // A failure keeps its code and message so the reader can pass them on; mResult
                // stays null.
                mFailureInfo = new FailureInfo(errorCode, error);
                resultOk();
            }
        });
    }

    @Nullable
    @Override
    public TuyaListDataBean get() {
        return mResult;
    }

    public static class FailureInfo {
        String errCode;
        String errMsg;

        public FailureInfo(String errCode, String errMsg) {
            this.errCode = errCode;
            this.errMsg = errMsg;
        }
    }
}
