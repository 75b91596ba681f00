/*
 * Runs the home-detail request and the secondary request, waits on a shared CountDownLatch for up
 * to a timeout, then saves and parses the combined home data through HomeCacheModel. The Builder
 * passes the latch to each recognized request and places the requests in the A and B slots. The
 * callback and cache model are read only when results arrive, so they are set before run. Failures
 * reach the callback on the main thread. Saving and parsing run on TuyaExecutor's single-thread
 * executor, optionally after product panel info has been fetched.
 */
package com.tuya.sdk.home.model.compose;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.home.bean.TuyaListDataBean;
import com.tuya.sdk.home.bean.TuyaSecondaryListDataBean;
import com.tuya.sdk.home.model.HomeCacheModel;
import com.tuya.sdk.home.model.ProductPanelInfoCacheModel;
import com.tuya.sdk.home.presenter.TuyaGetHomeListComposeCallback;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.ProductPanelInfoBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@SuppressLint("TuyaCheckDestroy")
public class HomeDetailInfoComposeRequest implements Runnable {
    private final static String TAG = "HomeDetailInfoComposeRequest";

    /**
     * run waits on this latch until the sub-requests count it down to zero or the timeout passes.
     */
    private CountDownLatch mCountdownLatch;

    @NonNull
    private HomeDetailInfoRequest mBatchRequestA;
    @NonNull
    private SecondaryHomeDetailInfoRequest mSecondaryBatchRequestB;

    private final long mHomeId;

    private final long mTimeoutMillis;

    /**
     * Both constructor branches bind this handler to the main looper, so failure reports are
     * delivered on the main thread.
     */
    private final Handler mHandler;

    private TuyaGetHomeListComposeCallback<HomeBean> mComposeMissionCb;

    private HomeCacheModel mModel;

    /**
     * Falls back to a fixed code and message when no FailureInfo was recorded. That happens, for
     * example, when the wait timed out before the home-detail request answered, or when its
     * success handling threw before storing a result.
     */
    private void reportFailure(HomeDetailInfoRequest.FailureInfo failureInfo) {
        mComposeMissionCb.onFailure(failureInfo != null ? failureInfo.errCode : "1203431", failureInfo != null ? failureInfo.errMsg : "get home failure");
    }

    /**
     * Clears all cached panel info first, so nothing from an earlier load remains. If auto-loading
     * is enabled, saving and parsing wait until the product panel info has been fetched, and a
     * panel-info error is reported as the failure of the whole request with nothing saved.
     * Otherwise the data is saved and parsed right away. Nothing happens when no HomeCacheModel
     * was set.
     */
    private void saveAndParseHomeData(@NonNull TuyaListDataBean tuyaListDataBean, @Nullable TuyaSecondaryListDataBean tuyaSecondaryListDataBean) {
        if (mModel != null) {
            ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
            if(iTuyaDevicePlugin!=null){
                iTuyaDevicePlugin.getSyteNoDeviceInstance().clearAllDeviceProductPanelInfo();
            }

             if(PluginManager.service(ITuyaHomePlugin.class).getDataInstance().shouldAutoLoadPanelInfo()){
                ProductPanelInfoCacheModel mProductPanelInfoCacheModel=new ProductPanelInfoCacheModel();
                mProductPanelInfoCacheModel.getAllProductPanelInfo(tuyaListDataBean.getProductBeen(), new ITuyaDataCallback<List<ProductPanelInfoBean>>() {
                    @Override
                    public void onSuccess(List<ProductPanelInfoBean> productPanelInfoBeans) {
                        mModel.saveHomeDataToLocalCompat(mHomeId, tuyaListDataBean, tuyaSecondaryListDataBean);
                        L.d(TAG,"parse data 1");
                        mModel.parseHomeDataCompat(tuyaListDataBean, tuyaSecondaryListDataBean, mComposeMissionCb);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        mComposeMissionCb.onFailure(errorCode,errorMessage);
                    }
                }) ;
             }else {
                 mModel.saveHomeDataToLocalCompat(mHomeId, tuyaListDataBean, tuyaSecondaryListDataBean);
                 L.d(TAG,"parse data 1");
                 mModel.parseHomeDataCompat(tuyaListDataBean, tuyaSecondaryListDataBean, mComposeMissionCb);
             }

        }
    }

    @Override
    public void run() {
        // Both sub-requests are started on this thread, one after the other. An exception from
        // either is only logged, so the other still starts and the wait still happens.
        try {
            mBatchRequestA.run();
        } catch (Exception e) {
            L.e(TAG, e.getMessage(), e);
        }
        try {
            mSecondaryBatchRequestB.run();
        } catch (Exception e) {
            L.e(TAG, e.getMessage(), e);
        }

        try {
            // A false result means the timeout elapsed. Processing continues with whatever results
            // are stored by then, so a home-detail reply that has not arrived is treated as
            // failure.
            boolean result = mCountdownLatch.await(mTimeoutMillis, TimeUnit.MILLISECONDS);

            L.i(TAG, "await result: " + result + ", continue running...");
            TuyaListDataBean tuyaListDataBean = mBatchRequestA.get();
            TuyaSecondaryListDataBean tuyaSecondaryListDataBean = mSecondaryBatchRequestB.get();
            if (tuyaListDataBean == null) {
                if (mComposeMissionCb != null) {
                    final HomeDetailInfoRequest.FailureInfo failureInfo = mBatchRequestA.getFailureInfo();
                    mHandler.post(() -> reportFailure(failureInfo));
                }
                return;
            }
            if (tuyaSecondaryListDataBean != null) {
                // The secondary response's relation replaces the one on the primary bean before
                // saving; without a secondary result, the primary keeps its own.
                tuyaListDataBean.setRelation(tuyaSecondaryListDataBean.getRelation());
            }
            // Saving and parsing move off this thread onto the single-thread executor.
            TuyaExecutor.getInstance().executeSingleThread(() -> saveAndParseHomeData(tuyaListDataBean, tuyaSecondaryListDataBean));
        } catch (InterruptedException e) {
            L.e(TAG, e.getMessage(), e);
        }
    }

    public void setComposeMissionCallback(TuyaGetHomeListComposeCallback<HomeBean> listener) {
        mComposeMissionCb = listener;
    }

    public void setHomeCacheModel(HomeCacheModel cacheModel) {
        mModel = cacheModel;
    }

    private HomeDetailInfoComposeRequest(@NonNull CountDownLatch latch, long homeId, long timeoutMillis) {
        mCountdownLatch = latch;
        mHomeId = homeId;

        mTimeoutMillis = timeoutMillis;
        mHandler = Looper.myLooper() == Looper.getMainLooper() ? new Handler() : new Handler(Looper.getMainLooper());
    }

    /**
     * add hands the shared latch to HomeDetailInfoRequest and SecondaryHomeDetailInfoRequest
     * instances. build assigns them to the A and B slots, and a later instance of the same type
     * replaces an earlier one. Other runnables are kept in the list but never run.
     */
    public static class Builder {
        private static final long DEFAULT_TIMEOUT_MILLIS = 30000L;

        CountDownLatch latch;
        List<Runnable> runnables;

        long timeoutMillis = DEFAULT_TIMEOUT_MILLIS;

        public Builder(@NonNull CountDownLatch countDownLatch) {
            latch = countDownLatch;
            runnables = new CopyOnWriteArrayList<>();
        }

        public Builder add(Runnable runnable) {
            if (runnable != null) {
                runnables.add(runnable);
                if (runnable instanceof HomeDetailInfoRequest) {
                    ((HomeDetailInfoRequest) runnable).setCountdownLatch(latch);
                } else if (runnable instanceof SecondaryHomeDetailInfoRequest) {
                    ((SecondaryHomeDetailInfoRequest) runnable).setCountdownLatch(latch);
                }
            }

            return this;
        }

        public HomeDetailInfoComposeRequest build(long homeId) {
            HomeDetailInfoComposeRequest execute = new HomeDetailInfoComposeRequest(latch, homeId, timeoutMillis);
            for (Runnable runnable : runnables) {
                if (runnable instanceof HomeDetailInfoRequest) {
                    execute.mBatchRequestA = (HomeDetailInfoRequest) runnable;
                } else if (runnable instanceof SecondaryHomeDetailInfoRequest) {
                    execute.mSecondaryBatchRequestB = (SecondaryHomeDetailInfoRequest) runnable;
                }
            }
            return execute;
        }

        public Builder timeout(long millis) {
            // Zero or negative values fall back to the 30000 ms default.
            timeoutMillis = millis > 0 ? millis : DEFAULT_TIMEOUT_MILLIS;
            return this;
        }
    }
}
