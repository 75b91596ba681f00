/*
 * Walks an ordered filter list one step per chain object: each proceed call finds the next
 * non-null filter from its index and hands it the list plus a new chain starting after that
 * filter, so each filter decides whether to continue. The chain holds an unmodifiable view of the
 * caller's list, so later changes to that list show through.
 */
package com.tuya.smart.homepage.model.manager.chain;

import androidx.annotation.NonNull;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class PredictableDeviceFilterChain implements IDeviceFilter.Chain<DeviceBean>, IDeviceFilter.PredictableChain {

    private final static String TAG = "PredictableDeviceFilterChain";

    private final int index;
    private final List<IDeviceFilter<DeviceBean>> deviceFilters;

    /**
     * Counts proceed calls on this instance only; a second call just logs a warning and still
     * runs.
     */
    private int calls = 0;

    PredictableDeviceFilterChain(int index, @NonNull List<IDeviceFilter<DeviceBean>> deviceFilters) {
        this.index = index;
        this.deviceFilters = Collections.unmodifiableList(deviceFilters);
    }

    @Override
    public final boolean isChainLegal() {
        return !(index < 0 || index >= deviceFilters.size());
    }

    /**
     * 责任链入口
     * @param leftoverList 待过滤的原始设备列表。
     * @return 结果列表
     */
    @Override
    public List<DeviceBean> proceed(List<DeviceBean> leftoverList) {
        if (!isChainLegal()) {//注意：责任链入口的初始判定就不一定合法, 因此判定此责任链的起点合法性
            throw new IndexOutOfBoundsException("index is out of filters.size.");
        }
        if (++calls > 1) {
            L.w(TAG, "Chain.proceed method shouldn't called twice!");
        }
        L.d(TAG, String.format(Locale.ENGLISH, "index: %d, %s called: %d.", index, toString(), calls));
        IDeviceFilter<DeviceBean> target = null;
        int tmpIndex = index;
        // Null entries are skipped, e.g. with [A, null, B] and index 1, B is applied with a chain
        // at index 3.
        for (; tmpIndex >= 0 && tmpIndex < deviceFilters.size(); ++tmpIndex) {
            target = deviceFilters.get(tmpIndex);
            if (null != target) {
                break;
            }
            L.d(TAG, String.format(Locale.ENGLISH,"tmpIndex: %d corresponding filter is null.", tmpIndex));
        }
        if (target != null) {
            return target.apply(leftoverList, new PredictableDeviceFilterChain(tmpIndex + 1, deviceFilters));
        }
        // Only reached when every entry from index to the end is null; the list goes back
        // unfiltered.
        L.e(TAG, "This Chain can't find usable filter to apply, chain interrupted here.");
        return leftoverList;
    }
}
