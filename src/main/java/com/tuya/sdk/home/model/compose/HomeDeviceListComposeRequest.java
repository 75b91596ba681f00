/*
 * Runs the device-list request and the secondary request, waits up to a timeout on a latch they
 * share, then has HomeCacheModel save the secondary data and parse the device list. The Builder
 * hands the latch to each recognized request and fills the A and B slots. The callback and cache
 * model are read only when results arrive, so they are set before run. Failures reach the callback
 * on the main thread, while saving and parsing run on TuyaExecutor's single-thread executor.
 */
package com.tuya.sdk.home.model.compose;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.tuya.sdk.home.bean.TuyaListDataBean;
import com.tuya.sdk.home.bean.TuyaSecondaryListDataBean;
import com.tuya.sdk.home.model.HomeCacheModel;
import com.tuya.sdk.home.presenter.TuyaGetHomeListComposeCallback;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.common.utils.L;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@SuppressLint("TuyaCheckDestroy")
public class HomeDeviceListComposeRequest implements Runnable {
    private final static String TAG = "HomeDeviceListComposeRequest";

    private CountDownLatch mCountdownLatch;

    @NonNull
    private HomeDeviceListRequest mBatchRequestA;
    @NonNull
    private SecondaryHomeDetailInfoRequest mSecondaryBatchRequestB;

    private final long mHomeId;

    private final long mTimeoutMillis;

    /**
     * Both constructor branches bind this handler to the main looper, so failure reports run on
     * the main thread.
     */
    private final Handler mHandler;

    private TuyaGetHomeListComposeCallback<Boolean> mComposeMissionCb;

    private HomeCacheModel mModel;

    /**
     * Uses a fixed fallback code and message when the device-list request's getFailureInfo returns
     * null.
     */
    private void reportFailure(HomeDeviceListRequest.FailureInfo failureInfo) {
        mComposeMissionCb.onFailure(failureInfo != null ? failureInfo.errCode : "10011", failureInfo != null ? failureInfo.errMsg : "get device list failure");
    }

    /**
     * Saves the secondary data, which may be null, before parsing the device list together with
     * it; nothing runs when no HomeCacheModel was set.
     */
    private void saveAndParseDeviceList(@Nullable TuyaSecondaryListDataBean tuyaSecondaryListDataBean, @NonNull TuyaListDataBean tuyaListDataBean) {
        if (mModel != null) {
            mModel.saveSecondaryHomeData(mHomeId, tuyaSecondaryListDataBean);
            mModel.parseDeviceListData(tuyaListDataBean, tuyaSecondaryListDataBean, mComposeMissionCb);
        }
    }

    @WorkerThread
    @Override
    public void run() {
        // Both sub-requests start on this thread in sequence. An exception from one is only
        // logged, so the other still starts and the wait still happens.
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
            // A false result means the timeout passed. The code carries on with whatever results
            // are stored, and a null device-list result at this point is reported as failure.
            boolean result = mCountdownLatch.await(mTimeoutMillis, TimeUnit.MILLISECONDS);
            L.i(TAG, "await result: " + result + ", continue running...");
            TuyaListDataBean tuyaListDataBean = mBatchRequestA.get();
            TuyaSecondaryListDataBean tuyaSecondaryListDataBean = mSecondaryBatchRequestB.get();
            if (tuyaListDataBean == null) {
                if (mComposeMissionCb != null) {
                    final HomeDeviceListRequest.FailureInfo failureInfo = mBatchRequestA.getFailureInfo();
                    mHandler.post(() -> reportFailure(failureInfo));
                }
                return;
            }
            // Unlike the home-detail flow, no relation is copied and no panel info is fetched; the
            // secondary result goes straight to saving and parsing.
            TuyaExecutor.getInstance().executeSingleThread(() -> saveAndParseDeviceList(tuyaSecondaryListDataBean, tuyaListDataBean));
        } catch (InterruptedException e) {
            L.e(TAG, e.getMessage(), e);
        }
    }

    public void setComposeMissionCallback(TuyaGetHomeListComposeCallback<Boolean> listener) {
        mComposeMissionCb = listener;
    }

    public void setHomeCacheModel(HomeCacheModel cacheModel) {
        mModel = cacheModel;
    }

    private HomeDeviceListComposeRequest(@NonNull CountDownLatch latch, long homeId, long timeoutMillis) {
        mCountdownLatch = latch;
        mHomeId = homeId;

        mTimeoutMillis = timeoutMillis;
        mHandler = Looper.myLooper() == Looper.getMainLooper() ? new Handler() : new Handler(Looper.getMainLooper());
    }

    /**
     * add hands the shared latch to HomeDeviceListRequest and SecondaryHomeDetailInfoRequest
     * instances. build puts them in the A and B slots, with a later instance of one type replacing
     * an earlier one. Other runnables are kept in the list but never run.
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
                if (runnable instanceof HomeDeviceListRequest) {
                    ((HomeDeviceListRequest) runnable).setCountdownLatch(latch);
                } else if (runnable instanceof SecondaryHomeDetailInfoRequest) {
                    ((SecondaryHomeDetailInfoRequest) runnable).setCountdownLatch(latch);
                }
            }

            return this;
        }

        public HomeDeviceListComposeRequest build(long homeId) {
            HomeDeviceListComposeRequest execute = new HomeDeviceListComposeRequest(latch, homeId, timeoutMillis);
            for (Runnable runnable : runnables) {
                if (runnable instanceof HomeDeviceListRequest) {
                    execute.mBatchRequestA = (HomeDeviceListRequest) runnable;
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
