/*
 * Applies an infrared sub-device plugin for one home id to the device list. It then forwards the
 * reduced list down the chain, unless a PredictableChain reports that no filter is left, in which
 * case the reduced list is returned directly.
 */
package com.tuya.smart.homepage.model.manager.chain;

import androidx.annotation.NonNull;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.homepage.model.manager.InfraredSubDevPlugin;
import com.tuya.smart.homepage.model.manager.InfraredSubDevPluginImpl;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class InfraredSubDevDisplayFilter implements IDeviceFilter<DeviceBean>{
    private final static String  TAG = "InfraredSubDevDisplayFilter";

    private Long homeId;
    private InfraredSubDevPlugin mPlugin;


    InfraredSubDevDisplayFilter(Long homeId){
        this.homeId = homeId;
        mPlugin = new InfraredSubDevPluginImpl();
    }

    @Override
    public List<DeviceBean> apply(@NonNull List<DeviceBean> input, Chain<DeviceBean> chain) {
        List<DeviceBean> leftoverList;
        // Later filters receive this plugin output; the copy branch keeps the caller's list out of
        // the chain when no plugin exists.
        if(mPlugin != null) leftoverList = mPlugin.applyToDisplaySubDev(homeId,input);
        else leftoverList = new ArrayList<>(input);
        if(chain != null){
            if(chain instanceof IDeviceFilter.PredictableChain){
                if(!((IDeviceFilter.PredictableChain)chain).isChainLegal()) {
                    L.w(TAG,"leftoverList.size: " + leftoverList.size());
                    return leftoverList;
                }
            }
            List<DeviceBean> tmp = chain.proceed(leftoverList);
            L.i(TAG,"tmp.size: " + tmp.size());
            return tmp;
        }
        // A null chain means no further filters, so the plugin output is the final result.
        L.w(TAG,"leftoverList.size: " + leftoverList.size());
        return leftoverList;
    }
}
