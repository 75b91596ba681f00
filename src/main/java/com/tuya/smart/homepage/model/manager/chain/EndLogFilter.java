/*
 * Ends the filter chain by passing the list onward only when the chain is a PredictableChain that
 * still points at a filter. Otherwise it logs the size and returns its input unchanged.
 */
package com.tuya.smart.homepage.model.manager.chain;

import androidx.annotation.NonNull;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public final class EndLogFilter implements IDeviceFilter<DeviceBean> {

    private static final String TAG = "EndLogFilter";

    @Override
    public List<DeviceBean> apply(@NonNull List<DeviceBean> input, Chain<DeviceBean> chain) {
        List<DeviceBean> leftoverList = input;
        if(chain instanceof IDeviceFilter.PredictableChain && ((IDeviceFilter.PredictableChain)chain).isChainLegal()){
            leftoverList = chain.proceed(input);
            L.i(TAG, "tmp.size: "+ leftoverList.size());//正常的过滤返回结果
            return leftoverList;
        }
        // Reached when this filter is last, e.g. a chain at index 3 over three filters.
        L.i(TAG,"leftoverList.size: " + leftoverList.size());//默认的返回值
        return leftoverList;
    }
}
