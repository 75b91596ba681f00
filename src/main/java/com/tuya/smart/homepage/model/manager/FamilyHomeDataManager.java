/*
 * A process-wide singleton that turns a home's devices and groups into one list of HomeItemUIBean.
 * analysisData picks the home and runs the device pass inside the device mapper's bridge calls,
 * then the group pass with no bridge. It marks each item shown or not from
 * UsefulToolShowCacheManager's cache for that home and hands the items to WarnManager. It then
 * publishes them three ways: its own stored copy, the mappers' lists and a LiveData. The mappers'
 * lists are filled only if setDataMapperListener was called first. Lookups by UI id go to the
 * device or group manager according to the id's kind.
 */
package com.tuya.smart.homepage.model.manager;

import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.event.EventSender;
import com.tuya.smart.homepage.repo.provider.RepoFactory;
import com.tuya.smart.homepage.trigger.api.AbsHomepageTriggerService;
import com.tuya.smart.homepage.utils.ConfigUtil;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.scene.business.interfaces.IRecommendWithDevicesResult;
import com.tuya.smart.scene.business.service.SceneRecommendService;
import com.tuya.smart.scene.business.util.MicroServiceUtil;
import com.tuya.smart.scene.model.recommend.RecommendPlainScene;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 家庭首页数据管理类: turns the current home's devices and groups into the home page's items
 * (devices first, then groups, as the two data managers list them), keeps the last items, and
 * leads a UI id back to its device or group.
 */
public final class FamilyHomeDataManager {

    private static final String TAG = "FamilyHomeDataManager";

    /**
     * Holder idiom: the instance is created on the first getInstance, and class initialization
     * makes that happen once even with concurrent callers.
     */
    private static final class Holder {
        private static final FamilyHomeDataManager INSTANCE = new FamilyHomeDataManager();
    }

    private final DeviceDataManager mDeviceDataManager = new DeviceDataManager();
    private final GroupDataManager mGroupDataManager = new GroupDataManager();
    private final WarnManager mWarnManager = new WarnManager();
    /**
     * A copy-on-write list, so iterating it on another thread while analysisData replaces its
     * contents never throws ConcurrentModificationException.
     */
    private final List<HomeItemUIBean> mUiBeanList = new CopyOnWriteArrayList<>();
    private final MutableLiveData<List<HomeItemUIBean>> mUiBeanListLiveData = new MutableLiveData<>();
    private AbsOnDataMapperListener<DeviceBean> mDeviceMapper;
    private AbsOnDataMapperListener<GroupBean> mGroupMapper;

    public static FamilyHomeDataManager getInstance() {
        return Holder.INSTANCE;
    }

    private FamilyHomeDataManager() {
    }

    /**
     * Where mapped devices and groups go (the home page's data hub); null for both detaches it.
     */
    public void setDataMapperListener(AbsOnDataMapperListener<DeviceBean> deviceMapper,
                                      AbsOnDataMapperListener<GroupBean> groupMapper) {
        mDeviceMapper = deviceMapper;
        mGroupMapper = groupMapper;
    }

    /**
     * Maps the given home (null: the current home as cached) to items, hands them to the mappers'
     * lists and the observers of the item list, and then runs the callback.
     */
    public void analysisData(HomeBean homeBean, Runnable callback) {
        HomeBean home = homeBean != null ? homeBean : currentHome();
        // Both mappers are read into locals once, so a setDataMapperListener call during the pass
        // cannot swap them partway through.
        AbsOnDataMapperListener<DeviceBean> deviceMapper = mDeviceMapper;
        AbsOnDataMapperListener<GroupBean> groupMapper = mGroupMapper;
        // Only the device mapper's bridge is used, and only for the device pass.
        AbsHomeDataManager.IOperationBridge<DeviceBean> bridge = deviceMapper == null ? null : deviceMapper.getOperationBridge();
        List<HomeItemUIBean> items = new ArrayList<>();
        // With no home, items stays empty, and the stored list, the mappers' lists and the
        // LiveData below are still set to that empty list.
        if (home != null) {
            if (bridge != null) {
                bridge.operationOnBeforeDataMap();
            }
            // Devices go before groups, so in every published list all devices come first.
            items.addAll(mDeviceDataManager.mapData(home, bridge));
            if (bridge != null) {
                bridge.operationOnDataMapped();
            }
            items.addAll(mGroupDataManager.mapData(home, null));
            // The cache is loaded for this home's id before each item's shown flag is read from
            // it.
            UsefulToolShowCacheManager.getInstance().loadCacheByFamilyId(home.getHomeId());
            for (HomeItemUIBean item : items) {
                item.setShown(UsefulToolShowCacheManager.getInstance().getUsefulShowStatus(item.getId()));
            }
            // Gets the full list of devices and groups after the shown flags are set.
            mWarnManager.facadeWarnInfo(items);
        }
        L.d(TAG, "analysisData: " + items.size() + " items");
        mUiBeanList.clear();
        mUiBeanList.addAll(items);
        fill(deviceMapper, items);
        // Example: when both mappers return the same list object, it is filled once rather than
        // getting every item twice; with different lists, each gets all items, devices and groups
        // alike; with no device mapper, only the group mapper's list is filled.
        if (groupMapper != null && (deviceMapper == null || groupMapper.getUIBeanList() != deviceMapper.getUIBeanList())) {
            fill(groupMapper, items);
        }
        // LiveData allows setValue only on the main thread; other threads use postValue, which
        // delivers later and keeps only the latest of several posts.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // A fresh copy, so observers never share a list that this class or the mappers change
            // later.
            mUiBeanListLiveData.setValue(new ArrayList<>(items));
        } else {
            mUiBeanListLiveData.postValue(new ArrayList<>(items));
        }
        if (home != null) {
            AbsHomepageTriggerService trigger = MicroContext.findServiceByInterface(AbsHomepageTriggerService.class.getName());
            if (trigger != null) {
                // The trigger service gets the filtered device list, rebuilt from the same home,
                // not the items.
                trigger.onDevicesUpdate(mDeviceDataManager.getOriginalDataList(home));
            }
        }
        // Runs on the caller's thread after the value is set or posted; a posted value may not yet
        // have reached observers.
        if (callback != null) {
            callback.run();
        }
    }

    private static void fill(AbsOnDataMapperListener<?> mapper, List<HomeItemUIBean> items) {
        // A mapper with no list is skipped; a list that exists is cleared before the items are
        // added.
        if (mapper != null && mapper.getUIBeanList() != null) {
            mapper.getUIBeanList().clear();
            mapper.getUIBeanList().addAll(items);
        }
    }

    private HomeBean currentHome() {
        // The device mapper is asked first; the group mapper is asked only when no device mapper
        // is set, even if the device mapper has no home.
        AbsOnDataMapperListener<?> mapper = mDeviceMapper != null ? mDeviceMapper : mGroupMapper;
        ITuyaHome tuyaHome = mapper == null ? null : mapper.getCurrentTuyaHome();
        if (tuyaHome != null) {
            return tuyaHome.getHomeBean();
        }
        AbsFamilyService familyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        // A home id of 0 counts as no current home.
        if (familyService == null || familyService.getCurrentHomeId() == 0) {
            return null;
        }
        return RepoFactory.factoryDeviceCore().getHomeBean(familyService.getCurrentHomeId());
    }

    /**
     * The items of the last mapping.
     */
    public List<HomeItemUIBean> getUiBeanList() {
        // A copy, so callers can change it without touching the stored items.
        return new ArrayList<>(mUiBeanList);
    }

    public LiveData<List<HomeItemUIBean>> getUiBeanListLiveData() {
        return mUiBeanListLiveData;
    }

    /**
     * The device (DeviceBean) or group (GroupBean) of a UI id, or null.
     */
    public Object getOriginalDataByUIId(String uiId) {
        // Device ids are checked before group ids, and an id of neither kind gives null; device
        // lookups search the current home's list.
        if (ConfigUtil.isDevice(uiId)) {
            return mDeviceDataManager.getClickOriginalData(uiId);
        }
        if (ConfigUtil.isGroup(uiId)) {
            return mGroupDataManager.getClickOriginalData(uiId);
        }
        return null;
    }

    /**
     * The parsed data points of the device or group with the UI id, or null.
     */
    public IClientParseBean getDeviceParseBean(String uiId) {
        Object data = getOriginalDataByUIId(uiId);
        if (data instanceof DeviceBean) {
            // Uses the stored parse lookup by device id, not the re-parse that mapping uses.
            return mDeviceDataManager.getDeviceParseBean((DeviceBean) data);
        }
        if (data instanceof GroupBean) {
            return mGroupDataManager.getDeviceParseBean((GroupBean) data);
        }
        return null;
    }

    /**
     * Asks the scene recommendations for the home's devices; the device list hears when they
     * arrive.
     */
    public void requestDeviceSceneRecommendData(HomeBean homeBean) {
        SceneRecommendService service = MicroServiceUtil.INSTANCE.getRecommendService();
        // Nothing is requested when the service is missing or the home has no devices.
        if (service == null || homeBean == null || homeBean.getDeviceList() == null || homeBean.getDeviceList().isEmpty()) {
            return;
        }
        List<String> ids = new ArrayList<>();
        for (DeviceBean device : homeBean.getDeviceList()) {
            ids.add(device.getDevId());
        }
        // The ids go as one comma-joined string; for example, devices a and b give "a,b".
        service.requestRecommendSceneWithDeviceIds(TextUtils.join(",", ids), new IRecommendWithDevicesResult() {
            @Override
            public void onSuccess(List<RecommendPlainScene> result) {
                // The recommendations are not kept here; only an event tells the device list to
                // refresh.
                EventSender.notifyDeviceListSceneRecommandDataUpdate();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                L.e(TAG, "requestDeviceSceneRecommendData: " + errorCode + " " + errorMessage);
            }
        });
    }
}
