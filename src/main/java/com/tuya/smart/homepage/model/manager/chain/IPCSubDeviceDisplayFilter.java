/*
 * Narrows the device list through an IPC sub-device plugin bound to one home id, then hands the
 * result to the rest of the chain, stopping early when a PredictableChain has no filter left.
 */
package com.tuya.smart.homepage.model.manager.chain;

import androidx.annotation.NonNull;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.homepage.model.manager.IPCSubDevPlugin;
import com.tuya.smart.homepage.model.manager.IPCSubDevPluginImpl;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class IPCSubDeviceDisplayFilter implements IDeviceFilter<DeviceBean>{
    private final static String  TAG = "IPCSubDeviceDisplayFilter";

    private Long homeId;
    private IPCSubDevPlugin mPlugin;


    IPCSubDeviceDisplayFilter(Long homeId){
        this.homeId = homeId;
        mPlugin = new IPCSubDevPluginImpl();
    }

    @Override
    public List<DeviceBean> apply(@NonNull List<DeviceBean> input, Chain<DeviceBean> chain) {
        List<DeviceBean> leftoverList;
        // Later filters see the plugin's list, not the input; without a plugin they get a copy of
        // the input rather than the caller's own list.
        if(mPlugin != null) leftoverList = mPlugin.applyToDisplaySubDev(homeId,input);
        else leftoverList = new ArrayList<>(input);
        if(chain != null){
            // Any other chain type is always proceeded with, since only a PredictableChain can be
            // asked whether a filter remains.
            if(chain instanceof IDeviceFilter.PredictableChain){
                if(!((IDeviceFilter.PredictableChain)chain).isChainLegal()) {
                    L.w(TAG,"leftoverList.size: " + leftoverList.size());//没有其他的chain时候默认输出的位置
                    return leftoverList;
                }
            }
            List<DeviceBean> tmp = chain.proceed(leftoverList);
            L.i(TAG,"tmp.size: " + tmp.size());//有其他的chain的情况下输出
            return tmp;
        }
        L.w(TAG,"leftoverList.size: " + leftoverList.size());//没有其他的chain时候默认输出的位置
        return leftoverList;
    }
}
