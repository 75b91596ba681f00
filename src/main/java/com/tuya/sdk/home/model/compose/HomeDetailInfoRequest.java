/*
 * Requests one home's detail through HomeListBusiness and keeps either the TuyaListDataBean or a
 * FailureInfo, for a compose request to read after waiting on the latch. Both reply paths call
 * resultOk in a finally block, so the latch is signalled even if handling throws.
 */
package com.tuya.sdk.home.model.compose;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.util.Supplier;

import com.tuya.sdk.home.bean.TuyaListDataBean;
import com.tuya.sdk.home.business.HomeListBusiness;
import com.tuya.sdk.home.event.HomeEventSender;
import com.tuya.sdk.home.presenter.TuyaGetHomeListCallback;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.interior.device.bean.DeviceRespBean;

import java.util.List;

@SuppressLint("TuyaCheckDestroy")
public class HomeDetailInfoRequest extends BasePartRequest implements Runnable, Supplier<TuyaListDataBean> {

    private static final String TAG = "HomeDetailInfoRequest";
    private final long mHomeId;
    /**
     * Written in the reply callback and read by the thread that waited on the latch; volatile
     * makes that write visible across threads.
     */
    @Nullable
    private volatile TuyaListDataBean mResult;
    @Nullable
    private volatile FailureInfo mFailureInfo;

    private HomeListBusiness mBusiness;

    public HomeDetailInfoRequest(HomeListBusiness business, long homeId) {
        mBusiness = business;
        mHomeId = homeId;
    }

    @Nullable
    final FailureInfo getFailureInfo() {
        return mFailureInfo;
    }

    @Override
    public void run() {
        mBusiness.getHomeDetail(mHomeId, new TuyaGetHomeListCallback<TuyaListDataBean>() {
            @Override
            public void onFailure(String errorCode, String error) {
                try {
                    L.e(TAG, String.format("getHomeDetailInfo error. errCode: %s, errMsg: %s", errorCode, error));
                    mFailureInfo = new FailureInfo(errorCode, error);

                    // A PERMISSION_DENIED failure also emits a home-delete event for this home id.
                    if (TextUtils.equals(errorCode, "PERMISSION_DENIED")) {
                        HomeEventSender.sendHomeDelete(mHomeId);
                    }
                } catch (Throwable e) {
                    L.e(TAG, e.getMessage(), e);
                } finally {
                    resultOk();
                }
            }

            @Override
            public void onSuccess(TuyaListDataBean bean) {
                try {
                    L.d(TAG, "getHomeDetailInfo Success.");
                    List<DeviceRespBean> deviceRespBeen = bean.getDeviceRespBeen();
                    for (DeviceRespBean deviceRespBean : deviceRespBeen) {
                        // Devices with an empty owner id get the home id as a string; for example,
                        // home 123 gives "123". If this loop throws, mResult stays null, and the
                        // compose request then reports failure using its fallback code, because no
                        // FailureInfo was recorded either.
                        if (TextUtils.isEmpty(deviceRespBean.getOwnerId())) {
                            deviceRespBean.setOwnerId(mHomeId + "");
                        }
                    }
                    mResult = bean;
                } catch (Throwable e) {
                    L.e(TAG, e.getMessage(), e);
                } finally {
                    resultOk();
                }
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
