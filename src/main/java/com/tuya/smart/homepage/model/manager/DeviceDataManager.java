/*
 * Supplies AbsHomeDataManager with devices. The list is a home's devices, put through that home's
 * device sieve and then through HomeDataFilter. Each item field is read straight from the
 * DeviceBean. Lookups by UI id search the current home's list, which is rebuilt on each lookup.
 * Data points come from the device service and are skipped when that service was not found.
 */
package com.tuya.smart.homepage.model.manager;

import android.text.TextUtils;

import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.homepage.model.manager.chain.DeviceSieveFactory;
import com.tuya.smart.homepage.repo.provider.RepoFactory;
import com.tuya.smart.homepage.utils.ConfigUtil;
import com.tuya.smart.homepage.utils.HomeDataFilter;
import com.tuya.smart.homepage.view.bean.BleOnlineStatus;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备数据管理类: the home's devices that the home's device sieve and the outdoor-product filter
 * leave.
 */
public class DeviceDataManager extends AbsHomeDataManager<DeviceBean> {

    /**
     * Decides for each device through inConfig; a true result drops the device.
     */
    private final HomeDataFilter mHomeDataFilter = new HomeDataFilter();

    /**
     * A null home falls back to the cached current home; no home gives an empty list.
     */
    @Override
    public List<DeviceBean> getOriginalDataList(HomeBean curHomeBean) {
        synchronized (lock) {
            // Example: with a null home and a current home id of 42, home 42 is read from the
            // repository; with no family service, the home stays null and an empty list comes
            // back.
            if (curHomeBean == null && mAbsFamilyService != null) {
                curHomeBean = RepoFactory.factoryDeviceCore().getHomeBean(mAbsFamilyService.getCurrentHomeId());
            }
            List<DeviceBean> result = new ArrayList<>();
            // A missing home or a null device list gives an empty list, never null.
            if (curHomeBean == null || curHomeBean.getDeviceList() == null) {
                return result;
            }
            // The sieve gets a copy, so nothing it does to the list reaches the home's own device
            // list.
            List<DeviceBean> sieved = DeviceSieveFactory.getInstance().make(curHomeBean.getHomeId())
                    .sieve(new ArrayList<>(curHomeBean.getDeviceList()));
            for (DeviceBean device : sieved) {
                if (isDataAcceptable(device)) {
                    result.add(device);
                }
            }
            return result;
        }
    }

    @Override
    public List<String> generateIdList(HomeBean curHomeBean) {
        List<String> idList = new ArrayList<>();
        // Unlike mapData, this keeps devices with an empty id, since it skips the isDataLegal
        // check.
        for (DeviceBean device : getOriginalDataList(curHomeBean)) {
            idList.add(generateUIBeanID(device));
        }
        return idList;
    }

    @Override
    public DeviceBean getOriginalDataById(Object serverId) {
        // A linear search of the current home's filtered list; a device that was sieved or
        // filtered out is not found, and null is returned.
        for (DeviceBean device : getOriginalDataList(null)) {
            if (device.getDevId().equals(serverId)) {
                return device;
            }
        }
        return null;
    }

    @Override
    public String generateUIBeanID(DeviceBean deviceBean) {
        return ConfigUtil.generateUIBeanID(deviceBean);
    }

    @Override
    public DeviceBean getClickOriginalData(String uiBeanID) {
        // A null id, or one that ConfigUtil does not mark as a device, gives null before any
        // lookup.
        if (uiBeanID == null || !isThisID(uiBeanID)) {
            return null;
        }
        return getOriginalDataById(parseClientId(uiBeanID));
    }

    @Override
    public boolean isDataAcceptable(DeviceBean deviceBean) {
        return !mHomeDataFilter.inConfig(deviceBean);
    }

    @Override
    protected String getTitle(DeviceBean deviceBean) {
        return deviceBean.getName();
    }

    @Override
    protected String getIconUrl(DeviceBean deviceBean) {
        return deviceBean.getIconUrl();
    }

    @Override
    protected boolean isUpdating(DeviceBean deviceBean) {
        return false;
    }

    @Override
    protected boolean isShare(DeviceBean deviceBean) {
        // Boolean.TRUE.equals counts a null flag as false; isOnline below works the same way.
        return Boolean.TRUE.equals(deviceBean.getIsShare());
    }

    @Override
    protected String getCategory(DeviceBean deviceBean) {
        return deviceBean.getCategory();
    }

    @Override
    public boolean isMeshDevice(DeviceBean deviceBean) {
        // Either BLE mesh or SIG mesh counts.
        return deviceBean.isBleMesh() || deviceBean.isSigMesh();
    }

    @Override
    public boolean isClientBLEAndOffline(DeviceBean deviceBean) {
        // A Bluetooth device whose online flag is null counts as offline here.
        return deviceBean.isBluetooth() && !isOnline(deviceBean);
    }

    @Override
    protected long getActiveTime(DeviceBean deviceBean) {
        return deviceBean.getTime();
    }

    @Override
    protected boolean isOnline(DeviceBean deviceBean) {
        return Boolean.TRUE.equals(deviceBean.getIsOnline());
    }

    @Override
    protected boolean isDataLegal(DeviceBean deviceBean) {
        // Only a null device or an empty device id is rejected.
        return deviceBean != null && !TextUtils.isEmpty(deviceBean.getDevId());
    }

    @Override
    protected long getErrorCode(DeviceBean deviceBean) {
        return 0;
    }

    @Override
    protected BleOnlineStatus bleOnlineStatus(DeviceBean deviceBean) {
        // Example: a non-Bluetooth device gives INVISIBLE whatever its online flag; a Bluetooth
        // device gives ONLINE when online and OFFLINE otherwise.
        if (!deviceBean.isBluetooth()) {
            return BleOnlineStatus.INVISIBLE;
        }
        return isOnline(deviceBean) ? BleOnlineStatus.ONLINE : BleOnlineStatus.OFFLINE;
    }

    @Override
    public boolean isThisID(String id) {
        return ConfigUtil.isDevice(id);
    }

    @Override
    public Object parseClientId(String clientId) {
        return ConfigUtil.parseDevIdFromUIBeanId(clientId);
    }

    @Override
    protected void updateHomeBeanByDpsChange(DeviceBean deviceBean, IClientParseBean operateBean, HomeItemUIBean homeItemUIBean) {
        // Switch state and quick-control points first, then the display points, both from the same
        // parse bean.
        updateHomeItemDpsInfo(operateBean, homeItemUIBean);
        updateHomeItemDisplayDps(operateBean, homeItemUIBean);
    }

    @Override
    public String getClientId(DeviceBean deviceBean) {
        return ConfigUtil.getClientId(deviceBean);
    }

    @Override
    protected int getRoomSortId(DeviceBean deviceBean) {
        // The room order and the all-devices order both use the device's display order; a null
        // device gives 0.
        return deviceBean != null ? deviceBean.getDisplayOrder() : 0;
    }

    @Override
    protected int getAllClientSortId(DeviceBean deviceBean) {
        return deviceBean != null ? deviceBean.getDisplayOrder() : 0;
    }

    @Override
    protected IClientParseBean getDeviceParseBean(DeviceBean deviceBean) {
        // Null when the device service was not found at construction.
        return mDeviceService != null ? mDeviceService.getDeviceParse(deviceBean.getDevId()) : null;
    }

    @Override
    protected IClientParseBean updateDeviceParseBean(DeviceBean deviceBean) {
        // Passes the whole DeviceBean, where getDeviceParseBean passes only its id; null when the
        // service is missing.
        return mDeviceService != null ? mDeviceService.updateDeviceParseData(deviceBean) : null;
    }

    @Override
    protected void updateDataRoomBelongs(HomeItemUIBean tempUIBean, DeviceBean deviceBean) {
        // Cleared first, so a rebuilt item never keeps an old room id; this sets at most one room.
        tempUIBean.getRoomBelongList().clear();
        RoomBean roomBean =
            RepoFactory.factoryDeviceCore().getHomeCacheDataInstance().getDeviceRoomBean(deviceBean.getDevId());
        if (null != roomBean) {
            tempUIBean.getRoomBelongList().add(roomBean.getRoomId());
            tempUIBean.setRoomBelong(roomBean.getName());
        } else {
            // With no room, the name becomes empty and the id list stays empty.
            tempUIBean.setRoomBelong("");
        }
    }
}
