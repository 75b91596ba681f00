/*
 * Subclasses supply, for one kind of data T, the source list, the UI id scheme and a reader for
 * each field, and this class turns each entry into a HomeItemUIBean. mapData walks
 * getOriginalDataList and drops what isDataLegal rejects. It lets the bridge see each entry that
 * remains, then builds the item in generateUIBean. generateUIBean fills the plain fields first,
 * then the rooms, then the data points from the parse bean, and the status tip last. A UI id leads
 * back to its data through isThisID, parseClientId and getOriginalDataById. The two services are
 * looked up once, when the manager is built, and DeviceDataManager checks them for null before
 * each use.
 */
package com.tuya.smart.homepage.model.manager;

import android.text.TextUtils;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.commonbiz.bean.IDpParseBean;
import com.tuya.smart.commonbiz.bean.IMultiBoolDpParseBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.service.R;
import com.tuya.smart.homepage.view.bean.BleOnlineStatus;
import com.tuya.smart.homepage.view.bean.ClientDpUiBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps one kind of home data (devices or groups) to the home page's items: which of the home's
 * data is listed, how each becomes an item, and how its UI id leads back to it.
 */
public abstract class AbsHomeDataManager<T> {

    /**
     * DeviceDataManager holds this lock while building its list, so two threads build it one after
     * the other.
     */
    protected final Object lock = new Object();
    protected AbsFamilyService mAbsFamilyService;
    protected AbsDeviceService mDeviceService;

    /**
     * Hears a mapping pass over the devices: before it, each device, and after it.
     */
    public interface IOperationBridge<T> {
        boolean isBLEOpen();

        boolean isBLEPermissionAllowed();

        void operationOnBeforeDataMap();

        /**
         * Called before generateUIBean for the bean, so the bridge sees it before its item exists;
         * beans that fail isDataLegal are never passed.
         */
        void operationOnDataMapping(AbsHomeDataManager<T> manager, T bean);

        void operationOnDataMapped();
    }

    public AbsHomeDataManager() {
        mAbsFamilyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        mDeviceService = MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
    }

    /**
     * Built again on every call; mapData, generateIdList and the lookups by id all start from it.
     */
    public abstract List<T> getOriginalDataList(HomeBean curHomeBean);

    public abstract List<String> generateIdList(HomeBean curHomeBean);

    public abstract T getOriginalDataById(Object serverId);

    public abstract String generateUIBeanID(T t);

    /**
     * In DeviceDataManager this is the click path: a null id or an id that isThisID rejects gives
     * null, and any other id is parsed with parseClientId and searched for with
     * getOriginalDataById.
     */
    public abstract T getClickOriginalData(String uiBeanID);

    public abstract boolean isDataAcceptable(T t);

    protected abstract String getTitle(T t);

    protected abstract String getIconUrl(T t);

    protected abstract boolean isUpdating(T t);

    protected abstract boolean isShare(T t);

    protected abstract String getCategory(T t);

    public abstract boolean isMeshDevice(T t);

    public abstract boolean isClientBLEAndOffline(T t);

    protected abstract long getActiveTime(T t);

    protected abstract boolean isOnline(T t);

    /**
     * mapData checks this before anything else; a bean that fails gets no bridge call and no item.
     */
    protected abstract boolean isDataLegal(T t);

    protected abstract long getErrorCode(T t);

    protected abstract BleOnlineStatus bleOnlineStatus(T t);

    public abstract boolean isThisID(String id);

    public abstract Object parseClientId(String clientId);

    /**
     * Called only when updateDeviceParseBean returns a non-null parse bean, and only after the
     * item's id and rooms are set.
     */
    protected abstract void updateHomeBeanByDpsChange(T t, IClientParseBean operateBean, HomeItemUIBean homeItemUIBean);

    public abstract String getClientId(T t);

    protected abstract int getRoomSortId(T t);

    protected abstract int getAllClientSortId(T t);

    /**
     * FamilyHomeDataManager uses this one for lookups by UI id; generateUIBean uses
     * updateDeviceParseBean instead.
     */
    protected abstract IClientParseBean getDeviceParseBean(T t);

    /**
     * A null result skips the whole data-point step of generateUIBean.
     */
    protected abstract IClientParseBean updateDeviceParseBean(T t);

    protected abstract void updateDataRoomBelongs(HomeItemUIBean tempUIBean, T t);

    /**
     * The home's listed data mapped to items, in list order; the bridge hears each one.
     */
    public List<HomeItemUIBean> mapData(HomeBean curHomeBean, IOperationBridge<T> bridge) {
        // Items keep the list's order. Example: devices A, B with an empty id, and C give items
        // for A and C, and the bridge hears A and then C.
        List<HomeItemUIBean> items = new ArrayList<>();
        for (T t : getOriginalDataList(curHomeBean)) {
            if (!isDataLegal(t)) {
                continue;
            }
            // The bridge may be null, which is what FamilyHomeDataManager passes for groups.
            if (bridge != null) {
                bridge.operationOnDataMapping(this, t);
            }
            items.add(generateUIBean(t));
        }
        return items;
    }

    protected HomeItemUIBean generateUIBean(T t) {
        HomeItemUIBean item = new HomeItemUIBean();
        // The id is set first because toUiBeans copies it into every data point as the parent id.
        item.setId(generateUIBeanID(t));
        item.setTitle(getTitle(t));
        item.setIconUrl(getIconUrl(t));
        item.setUpdating(isUpdating(t));
        item.setShared(isShare(t));
        item.setCategory(getCategory(t));
        item.setActiveTime(getActiveTime(t));
        item.setOnline(isOnline(t));
        item.setErrorCode(getErrorCode(t));
        item.setBleOnlineStatus(bleOnlineStatus(t));
        item.setRoomSortId(getRoomSortId(t));
        item.setAllClientSortId(getAllClientSortId(t));
        updateDataRoomBelongs(item, t);
        // With a null parse bean, the switch status and the two data-point lists keep the new
        // item's defaults.
        IClientParseBean parseBean = updateDeviceParseBean(t);
        if (parseBean != null) {
            updateHomeBeanByDpsChange(t, parseBean, item);
        }
        // Set last; it calls isOnline again rather than reading the item's online flag.
        updateUIBeanStatusTip(t, item);
        return item;
    }

    /**
     * Offline items say so; online ones show no tip.
     */
    protected void updateUIBeanStatusTip(T t, HomeItemUIBean tempUIBean) {
        // The offline text comes from the application's string resources, so it follows the app's
        // language.
        tempUIBean.setStatusTip(isOnline(t) ? "" : MicroContext.getApplication().getString(R.string.ty_home_device_offline));
    }

    /**
     * A group of a Bluetooth mesh (it has a mesh id).
     */
    protected boolean isBleMeshGroup(GroupBean groupBean) {
        // A null group gives false instead of throwing.
        return groupBean != null && !TextUtils.isEmpty(groupBean.getMeshId());
    }

    /**
     * The item's switch state and the data points its quick-control dialog offers: every parsed
     * data point but the switch.
     */
    protected void updateHomeItemDpsInfo(IClientParseBean operateBean, HomeItemUIBean homeItemUIBean) {
        IMultiBoolDpParseBean switchBean = operateBean.getSwitchDpParseBean();
        // With no switch parse bean, the item's switch status is set to null.
        homeItemUIBean.setSwitchStatus(switchBean == null ? null : switchBean.getSwitchStatus());
        // Built by the same helper as the display list, so both lists get equal contents but
        // separate objects.
        homeItemUIBean.setQuickOpDps(toUiBeans(operateBean, homeItemUIBean));
    }

    /**
     * The data points the item shows, with their values as text.
     */
    protected void updateHomeItemDisplayDps(IClientParseBean operateBean, HomeItemUIBean homeItemUIBean) {
        homeItemUIBean.setDisplayDps(toUiBeans(operateBean, homeItemUIBean));
    }

    private List<ClientDpUiBean> toUiBeans(IClientParseBean operateBean, HomeItemUIBean homeItemUIBean) {
        List<ClientDpUiBean> list = new ArrayList<>();
        IMultiBoolDpParseBean switchBean = operateBean.getSwitchDpParseBean();
        for (IDpParseBean dp : operateBean.getDpParseBeanList()) {
            // Example: a switch bean covering data points 1 and 2, with parsed points 1, 2 and 3,
            // leaves only point 3; with no switch bean, every point is kept.
            if (switchBean != null && switchBean.getDpIds().contains(dp.getDpId())) {
                continue;
            }
            ClientDpUiBean bean = new ClientDpUiBean();
            bean.setId(dp.getDpId());
            // The parent id is the item's UI id, so it must already be set, as generateUIBean does
            // first.
            bean.setParentId(homeItemUIBean.getId());
            bean.setGroup(homeItemUIBean.isGroup());
            bean.setName(dp.getName());
            bean.setIconFontContent(dp.getIconFont());
            bean.setStatus(dp.getDisplayStatus());
            list.add(bean);
        }
        return list;
    }
}
