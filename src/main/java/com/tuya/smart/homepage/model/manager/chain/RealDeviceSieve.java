/*
 * Filters a home's full device list by running it through an ordered chain of filters: IPC
 * sub-devices, then infrared sub-devices, then an end filter that only logs. Each sieve call
 * builds a fresh chain at index 0 over the shared filter list.
 */
package com.tuya.smart.homepage.model.manager.chain;

import androidx.annotation.NonNull;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RealDeviceSieve implements IDeviceSieve {
    private final static String TAG = "RealDeviceSieve";

    private final List<IDeviceFilter<DeviceBean>> filters;//过滤器链表
    private Long homeId;

    public RealDeviceSieve(Long homeId){
        this.homeId = homeId;
        filters = new CopyOnWriteArrayList<>();
        filters.add(new IPCSubDeviceDisplayFilter(homeId));
        filters.add(new InfraredSubDevDisplayFilter(homeId));
        // EndLogFilter must stay last, since it only proceeds when a filter follows it.
        filters.add(new EndLogFilter());
    }

    /**
     * 原始chain 入口
     */
    private List<DeviceBean> doWithResponsibilityChain(@NonNull List<DeviceBean> originalList){
        IDeviceFilter.Chain<DeviceBean> chain;
        chain = new PredictableDeviceFilterChain(0, filters);//第一次生成一个chain实例
        return chain.proceed(originalList);//执行chain
    }


    public void addFilterAtHead(IDeviceFilter<DeviceBean> filter){
        if (filters != null) {
            if(filter != null && !filters.contains(filter)){
                // Inserting at position 0 makes the new filter run before the IPC filter. A filter
                // already in the list by equals is ignored, and so is null.
                filters.add(0,filter);
            }
        }
    }

    public Long getHomeId() {
        return homeId;
    }

    public void setHomeId(Long homeId) {
        this.homeId = homeId;
    }

    /**
     * 对原始设备列表做处理
     * @param originalList 全量设备列表
     */
    @Override
    @NonNull
    public List<DeviceBean> sieve(@NonNull List<DeviceBean> originalList) {
        if (originalList == null) {
            //原设备列表为空，新建一个
            return new ArrayList<>();
        }
        L.d(TAG, "originalList.size: " + originalList.size());
        // An empty list is returned as is, without running any filter.
        if(originalList.isEmpty()) return originalList;
        return doWithResponsibilityChain(originalList);
    }
}
