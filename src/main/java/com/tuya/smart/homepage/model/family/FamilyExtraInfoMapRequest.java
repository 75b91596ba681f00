/*
 * Asks the family service to refresh its home extra info and counts down an injected latch once
 * when that call finishes, whether it succeeds or fails. The callback does not carry the data:
 * get() reads the service's cache afterwards, so callers should read it only once the latch is
 * released. If the service cannot be found, the latch is counted down at once and get() returns an
 * empty map.
 */
package com.tuya.smart.homepage.model.family;

import androidx.annotation.Nullable;
import androidx.core.util.Supplier;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class FamilyExtraInfoMapRequest implements Runnable, Supplier<Map<Long, FamilyExtraInfoBean>> {
    private static final String TAG = "FamilyExtraInfoMapRequest";

    @Nullable
    private CountDownLatch mCountdownLatch;

    private void resultOk() {
        if (mCountdownLatch != null) {
            mCountdownLatch.countDown();
            L.i(TAG, "mCountdownLatch: " + mCountdownLatch.toString());
        }
    }

    @Override
    public void run() {
        final AbsFamilyService familyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (null != familyService) {
            // Both callbacks only log and release the latch in finally, so each outcome releases
            // it once.
            familyService.requestHomeExtraInfo(new IResultCallback() {
                @Override
                public void onError(final String code, final String error) {
                    try {
                        L.e(TAG, "requestHomeExtraInfo error.");
                    } catch (Throwable e) {
                        L.e(TAG, e.getMessage(), e);
                    } finally {
                        resultOk();
                    }
                }

                @Override
                public void onSuccess() {
                    try {
                        L.i(TAG, "requestHomeExtraInfo success.");
                    } catch (Throwable e) {
                        L.e(TAG, e.getMessage(), e);
                    } finally {
                        resultOk();
                    }
                }
            });
        } else {
            // Releasing at once keeps a waiting composer from sitting until its timeout when the
            // service is absent.
            try {
                L.w(TAG, "AbsFamilyService can't be found, is null. mark resultOk directly.");
            } catch (Throwable e) {
                L.e(TAG, e.getMessage(), e);
            } finally {
                resultOk();
            }
        }
    }

    public void setCountdownLatch(final CountDownLatch countdownLatch) {
        this.mCountdownLatch = countdownLatch;
    }

    @Override
    public Map<Long, FamilyExtraInfoBean> get() {
        // Looked up again on each call rather than cached, so the result reflects the service
        // available at read time.
        AbsFamilyService familyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (null != familyService) {
            return familyService.getHomeExtraCache();
        }

        return new HashMap<>();
    }
}
