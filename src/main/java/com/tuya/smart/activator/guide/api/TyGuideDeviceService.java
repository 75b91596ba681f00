/*
 * The guide service contract, registered with MicroServiceManager and found by its class name, as
 * createTyGuideDeviceServiceImpl does. The fetch methods report through an IResultResponse
 * callback. The getCache and getMemoryCache methods return directly and may return null. The
 * setters store gateway beans for later reads, and cleanMemoryCache clears memory-held category
 * data.
 */
package com.tuya.smart.activator.guide.api;

import com.tuya.smart.activator.extra.bean.CategoryLevelOneBean;
import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.extra.bean.CategoryLevelTwoBean;
import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean;
import com.tuya.smart.activator.guide.api.bean.TyPidGuideInfoBean;
import com.tuya.smart.activator.guide.api.callback.IResultResponse;
import com.tuya.smart.api.service.MicroService;

import java.util.ArrayList;
import java.util.List;

/**
 * The pairing guide service: the category list (three levels, cached), the gateways offered when a
 * device needs one, and the pairing guides.
 */
public abstract class TyGuideDeviceService extends MicroService {

    public abstract void getDeviceLevelFirstData(IResultResponse<List<CategoryLevelOneBean>> callback);

    public abstract void getDeviceLevelSecondData(String levelCode, int type, IResultResponse<List<CategoryLevelTwoBean>> callback);

    /**
     * Keyed the same way as the level-three cloud call, so a product id goes with bizType 1.
     */
    public abstract void getDeviceLevelThirdDetailData(int bizType, String bizValue, IResultResponse<CategoryLevelThirdBean> callback);

    public abstract List<CategoryLevelOneBean> getCacheFirstData();

    public abstract List<CategoryLevelTwoBean> getCacheSecondData(String levelCode, int type);

    public abstract CategoryLevelThirdBean getCacheThirdDetailData(int bizType, String bizValue);

    public abstract List<CategoryLevelTwoBean> getMemoryCacheSecondData(String levelCode, int type);

    public abstract CategoryLevelThirdBean getMemoryCacheThirdDetailData(int bizType, String bizValue);

    /**
     * One cable gateway entry and one Wi-Fi gateway entry. Each can be read from the cache in
     * general or from the memory cache only, and each is written by the setters below.
     */
    public abstract CategoryLevelThirdBean getCacheCableGatewayData();

    public abstract CategoryLevelThirdBean getCacheWifiGatewayData();

    public abstract CategoryLevelThirdBean getMemoryCacheCableGatewayData();

    public abstract CategoryLevelThirdBean getMemoryCacheWifiGatewayData();

    public abstract void setCacheCableGatewayData(CategoryLevelThirdBean bean);

    public abstract void setCacheWifiGatewayData(CategoryLevelThirdBean bean);

    public abstract void cleanMemoryCache();

    /**
     * Fetches the gateway list. The callback may receive an ArrayList, and implementations may
     * accept a null callback.
     */
    public abstract void requestGatewayConfigureInfoData(IResultResponse<ArrayList<CategoryLevelThirdBean>> callback);

    /**
     * Stores a gateway list for getCacheGatewayConfigureInfoData to return later.
     */
    public abstract void setCacheGatewayConfigureInfoData(List<CategoryLevelThirdBean> data);

    public abstract List<CategoryLevelThirdBean> getCacheGatewayConfigureInfoData();

    /**
     * Guides are looked up either by an int type or by a product id, each through its own callback
     * type.
     */
    public abstract void getGuideInfo(int type, IResultResponse<TyGuideInfoBean> callback);

    public abstract void getGuideInfoByPid(String pid, IResultResponse<TyPidGuideInfoBean> callback);
}
