/*
 * Runs two sub-requests in parallel, one for the home list and current home and one that refreshes
 * home extra info, then blocks the calling thread on a shared CountDownLatch for up to 15 seconds.
 * It then reads whatever each sub-request holds, even after a timeout, and merges it into a
 * HomeComplexBean for the success callback. When a current home exists without rooms, it first
 * queries that home's details and uses the fresh bean, falling back to the original on error.
 * Instances come only from Builder, which hands the same latch to both sub-requests. A latch
 * created with count 2 lets the wait end as soon as both have reported.
 */
package com.tuya.smart.homepage.model.family;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.homepage.model.family.bean.HomeComplexBean;
import com.tuya.smart.homepage.repo.provider.RepoFactory;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 对于家庭，完整的数据应该包括如下三类数据：
 * <ol>
 * <li>用户拥有的全部家庭列表</li>
 * <li>当前选中的家庭</li>
 * <li>Home Extra Info</li>
 * </ol>
 * 本类并行请求以上数据，等待结果后合并为HomeComplexBean回调。
 */
public class FamilyComposeRequest implements Runnable {
    private static final String TAG = "FamilyComposeRequest";

    /**
     * Shared with the sub-requests through Builder, and each of them counts it down once when its
     * query finishes.
     */
    private CountDownLatch mCountdownLatch;
    @NonNull
    private AvailableFamilyListRequest mAvailableFamilyListRequest;
    @NonNull
    private FamilyExtraInfoMapRequest mFamilyExtraInfoMapRequest;

    private ComposeMissionSuccessCallback mComposeMissionSuccessCb;

    private FamilyComposeRequest(@NonNull CountDownLatch countdownLatch) {
        this.mCountdownLatch = countdownLatch;
    }

    /**
     * Does nothing when no success callback is registered. A builder-created instance has none
     * until setOnComposeSuccess is called, so call it before run.
     */
    private void notifyComposeSuccess(final List availableFamilies, final HomeBean currentFamily, final Map homeExtras) {
        if (null != mComposeMissionSuccessCb) {
            HomeComplexBean homeComplexBean = new HomeComplexBean(availableFamilies, currentFamily, homeExtras);
            mComposeMissionSuccessCb.onSuccess(homeComplexBean);
        }
    }

    private void invokeOnComposeMissionSuccessCb(List<HomeBean> availableFamilies, @Nullable HomeBean currentFamily,
                                                 Map<Long, FamilyExtraInfoBean> homeExtras) {
        final Runnable runnable = () -> notifyComposeSuccess(availableFamilies, currentFamily, homeExtras);
        // Delivers on the current thread when already on the main thread, and otherwise hands the
        // callback to the ThreadEnv.ui() executor.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            runnable.run();
        } else {
            ThreadEnv.ui().execute(runnable);
        }
    }

    @Override
    public void run() {
        // request data
        ThreadEnv.ui().execute(mAvailableFamilyListRequest);
        ThreadEnv.ui().execute(mFamilyExtraInfoMapRequest);
        try {
            // wait data for 15s
            L.i(TAG, "await result: " + mCountdownLatch.await(15L, TimeUnit.SECONDS) + ", continue running...");
            final List availableFamilies = mAvailableFamilyListRequest.get();
            final HomeBean finalCurrentFamily = mAvailableFamilyListRequest.getCurrentFamily();
            final Map homeExtras = mFamilyExtraInfoMapRequest.get();
            // False when there is no current home, so a null current family goes straight to the
            // callback.
            final boolean isRoomsUnCompleted = (null != finalCurrentFamily)
                    && (null == finalCurrentFamily.getRooms() || finalCurrentFamily.getRooms().isEmpty());
            L.i(TAG, "rooms.isRoomsUnCompleted: " + isRoomsUnCompleted);

            // 判断如果有当前家庭，但是房间缺失，则再次查询家庭详情
            if (isRoomsUnCompleted) {
                // The callback fires once on either path, and an error keeps the room-less bean
                // rather than dropping the result.
                RepoFactory.factoryDeviceCore().getHomeManager().queryHomeInfo(finalCurrentFamily.getHomeId(), new ITuyaHomeResultCallback() {
                    @Override
                    public void onSuccess(final HomeBean bean) {
                        L.i(TAG, "queryHomeInfo success. with roomList.");
                        invokeOnComposeMissionSuccessCb(availableFamilies, bean, homeExtras);
                    }

                    @Override
                    public void onError(final String errorCode, final String errorMsg) {
                        L.e(TAG, "queryHomeInfo error.");
                        invokeOnComposeMissionSuccessCb(availableFamilies, finalCurrentFamily, homeExtras);
                    }
                });
            } else {
                invokeOnComposeMissionSuccessCb(availableFamilies, finalCurrentFamily, homeExtras);
            }
        } catch (InterruptedException e) {
            // On interruption nothing is delivered and the success callback is never invoked.
            L.e(TAG, e.getMessage(), e);
        }
    }

    public void setOnComposeSuccess(ComposeMissionSuccessCallback composeMissionSuccessCb) {
        this.mComposeMissionSuccessCb = composeMissionSuccessCb;
    }

    public static class Builder {
        CountDownLatch latch;
        List<Runnable> runnables;

        public Builder(@NonNull CountDownLatch latch) {
            this.latch = latch;
            runnables = new CopyOnWriteArrayList<>();
        }

        /**
         * Null runnables are skipped. Only the two known request types receive the latch; other
         * types are stored but ignored by build.
         */
        public Builder add(final Runnable runnable) {
            if (null != runnable) {
                runnables.add(runnable);
                if (runnable instanceof AvailableFamilyListRequest) {
                    ((AvailableFamilyListRequest) runnable).setCountdownLatch(latch);
                } else if (runnable instanceof FamilyExtraInfoMapRequest) {
                    ((FamilyExtraInfoMapRequest) runnable).setCountdownLatch(latch);
                }
            }
            return this;
        }

        public FamilyComposeRequest build() {
            final FamilyComposeRequest composeRequest = new FamilyComposeRequest(latch);
            for (final Runnable runnable : runnables) {
                // If several requests of one type were added, the last one added is used.
                if (runnable instanceof AvailableFamilyListRequest) {
                    composeRequest.mAvailableFamilyListRequest = (AvailableFamilyListRequest) runnable;
                    continue;
                }

                if (runnable instanceof FamilyExtraInfoMapRequest) {
                    composeRequest.mFamilyExtraInfoMapRequest = (FamilyExtraInfoMapRequest) runnable;
                }
            }
            return composeRequest;
        }
    }
}
