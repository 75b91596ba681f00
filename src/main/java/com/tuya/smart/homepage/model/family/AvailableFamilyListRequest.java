/*
 * Fetches the home list once and splits it into two results: the homes whose status equals 2, and
 * the home whose id matches the family service's current home id. Each completion, success or
 * error, counts down an injected CountDownLatch once so a waiting caller knows the data is final.
 * The failure callback runs only on error, after that count-down. Read get() and
 * getCurrentFamily() only after the latch is released.
 */
package com.tuya.smart.homepage.model.family;

import androidx.annotation.Nullable;
import androidx.core.util.Supplier;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.homepage.repo.provider.RepoFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class AvailableFamilyListRequest implements Runnable, Supplier<List<HomeBean>> {
    private static final String TAG = "AvailableFamilyListRequest";
    private final List<HomeBean> mAvailableFamilies = new ArrayList<>();
    @Nullable
    private volatile HomeBean mCurrentFamily = null;
    @Nullable
    private CountDownLatch mCountdownLatch;

    private Runnable mOnFailureCb;

    public AvailableFamilyListRequest(Runnable onFailureCb) {
        this.mOnFailureCb = onFailureCb;
    }

    /**
     * Does nothing when no latch was set, so the request can also run on its own.
     */
    private void resultOK() {
        if (mCountdownLatch != null) {
            mCountdownLatch.countDown();
            L.i(TAG, "mCountdownLatch: " + mCountdownLatch.toString());
        }
    }

    @Nullable
    public HomeBean getCurrentFamily() {
        return mCurrentFamily;
    }

    @Override
    public void run() {
        RepoFactory.factoryDeviceCore().getHomeManager().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onError(final String errorCode, final String error) {
                try {
                    L.e(TAG, "requestAvailableFamilies error.");
                } catch (Throwable e) {
                    L.e(TAG, e.getMessage(), e);
                } finally {
                    // Counting down in finally releases a waiter even if logging throws, so it is
                    // not held until its timeout.
                    resultOK();
                }

                try {
                    if (null != mOnFailureCb) {
                        mOnFailureCb.run();
                    }
                } catch (Throwable e) {
                    L.e(TAG, e.getMessage(), e);
                }
            }

            @Override
            public void onSuccess(final List<HomeBean> homeBeans) {
                try {
                    L.i(TAG, "requestAvailableFamilies success.");
                    // fresh @mCurrentFamily & @mAvailableFamilies data
                    for (final HomeBean homeBean : homeBeans) {
                        final boolean isAvailable = homeBean.getHomeStatus() == 2;

                        if (isAvailable) {
                            mAvailableFamilies.add(homeBean);
                        }

                        final AbsFamilyService familyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
                        // Matches over all homes, not only the available ones, and the last match
                        // wins. For example, home 5 with status 2 and home 7 with status 1, with
                        // current id 7, give available [5] and current home 7.
                        if (null != familyService && homeBean.getHomeId() == familyService.getCurrentHomeId()) {
                            mCurrentFamily = homeBean;
                        }
                    }

                    L.i(TAG, "currentFamily is null? " + (mCurrentFamily == null));
                } catch (Throwable e) {
                    L.e(TAG, e.getMessage(), e);
                } finally {
                    resultOK();
                }

            }
        });
    }

    public void setCountdownLatch(final CountDownLatch countdownLatch) {
        this.mCountdownLatch = countdownLatch;
    }

    @Override
    public List<HomeBean> get() {
        return mAvailableFamilies;
    }
}
