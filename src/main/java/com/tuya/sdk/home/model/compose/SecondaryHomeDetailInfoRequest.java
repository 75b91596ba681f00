/*
 * Runs HomeListBusiness.getSecondaryHomeDetail for one home and counts down the latch on either
 * answer. Only a success is kept. After a failure get() stays null, which HomeCacheModel treats as
 * a home with no rooms.
 */
package com.tuya.sdk.home.model.compose;

import androidx.annotation.Nullable;
import androidx.core.util.Supplier;

import com.tuya.sdk.home.bean.TuyaSecondaryListDataBean;
import com.tuya.sdk.home.business.HomeListBusiness;
import com.tuya.sdk.home.presenter.TuyaGetHomeListCallback;
import com.tuya.smart.android.common.utils.L;

/**
 * Fetches a home's rooms and which room each device is in; the result is optional, so a failure
 * is only logged.
 */
public class SecondaryHomeDetailInfoRequest extends BasePartRequest implements Runnable, Supplier<TuyaSecondaryListDataBean> {

    private static final String TAG = "SecondaryHomeDetailInfoRequest";
    private final HomeListBusiness mBusiness;
    private final long mHomeId;
    @Nullable
    private volatile TuyaSecondaryListDataBean mResult;

    public SecondaryHomeDetailInfoRequest(HomeListBusiness business, long homeId) {
        mBusiness = business;
        mHomeId = homeId;
    }

    @Override
    public void run() {
        mBusiness.getSecondaryHomeDetail(mHomeId, new TuyaGetHomeListCallback<TuyaSecondaryListDataBean>() {
            @Override
            public void onSuccess(TuyaSecondaryListDataBean result) {
                // The result is stored before the countdown, so a released reader sees it.
                mResult = result;
                resultOk();
            }

            @Override
            public void onFailure(String errorCode, String error) {
                // A failure still counts down, and the code and message only reach the log; unlike
                // HomeDeviceListRequest, no failure is kept for the reader.
                L.e(TAG, "secondary home detail error " + errorCode + " " + error);
                resultOk();
            }
        });
    }

    @Nullable
    @Override
    public TuyaSecondaryListDataBean get() {
        return mResult;
    }
}
