// Stand-in for the smart-home cloud SDK's local data cache (not served); TuyaCloud answers it.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Only getDeviceBean must be implemented; every other look-up is derived from it, from
 * TuyaGroupCloud or from the home handle. The product, SIG mesh and standard-config look-ups
 * always give null, and shouldAutoLoadPanelInfo always gives false, whereas the Tuya SDK's cache
 * answers them from the data it loaded with the home.
 */
public interface ITuyaHomeDataManager {
    DeviceBean getDeviceBean(String devId);

    /** the cached device, as getDeviceBean */
    default DeviceBean getDev(String devId) {
        return getDeviceBean(devId);
    }

    /** the device as the cloud has it now */
    default void queryDev(String devId, com.tuya.smart.sdk.api.ITuyaDataCallback<DeviceBean> callback) {
        DeviceBean bean = getDeviceBean(devId);
        android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        if (bean == null) {
            main.post(() -> callback.onError(com.tuya.smart.home.sdk.TuyaCloud.NO_SUCH_DEVICE, "no device " + devId));
        } else {
            main.post(() -> callback.onSuccess(bean));
        }
    }

    /** the device group, or null (groups: TuyaGroupCloud) */
    default com.tuya.smart.sdk.bean.GroupBean getGroupBean(long groupId) {
        return com.tuya.smart.home.sdk.TuyaGroupCloud.getInstance().getGroupBean(groupId);
    }

    /** the devices of the group, or null for an unknown group */
    default java.util.List<DeviceBean> getGroupDeviceList(long groupId) {
        return com.tuya.smart.home.sdk.TuyaGroupCloud.getInstance().getGroupDeviceList(groupId);
    }

    /** a product some device of the cloud is of, or null */
    default com.tuya.smart.sdk.bean.ProductBean getProductBean(String productId) {
        return null;
    }

    /** the SIG mesh network; the cloud stand-in keeps none */
    default com.tuya.smart.sdk.bean.SigMeshBean getSigMeshBean(String meshId) {
        return null;
    }

    /** the home as cached on the phone, or null */
    default com.tuya.smart.home.sdk.bean.HomeBean getHomeBean(long homeId) {
        return com.tuya.smart.home.sdk.TuyaHomeSdk.newHomeInstance(homeId).getHomeBean();
    }

    /** the device as the cloud answers it, or null */
    default com.tuya.smart.interior.device.bean.DeviceRespBean getDevRespBean(String devId) {
        DeviceBean bean = getDeviceBean(devId);
        if (bean == null) {
            return null;
        }
        com.tuya.smart.interior.device.bean.DeviceRespBean resp = new com.tuya.smart.interior.device.bean.DeviceRespBean();
        resp.setDevId(devId);
        resp.setProductId(bean.getProductId());
        resp.setDps(bean.getDps());
        return resp;
    }

    /** the product's standard config; the stand-in cloud's products have none */
    default com.tuya.smart.sdk.bean.ProductStandardConfig getStandardProductConfig(String productId) {
        return null;
    }

    /** dp values by id to dp values by code, through the device's schema */
    default com.tuya.smart.interior.device.IStandardConverter getStandardConverter() {
        return (dps, devId) -> {
            java.util.Map<String, Object> byCode = new java.util.LinkedHashMap<>();
            DeviceBean bean = getDeviceBean(devId);
            for (java.util.Map.Entry<String, Object> dp : dps.entrySet()) {
                com.tuya.smart.android.device.bean.SchemaBean schema = bean == null ? null : bean.getSchemaMap().get(dp.getKey());
                byCode.put(schema == null ? dp.getKey() : schema.getCode(), dp.getValue());
            }
            return byCode;
        };
    }

    /** the devices of the home as cached on the phone (empty for an unknown home) */
    default java.util.List<DeviceBean> getHomeDeviceList(long homeId) {
        com.tuya.smart.home.sdk.bean.HomeBean home = getHomeBean(homeId);
        return home == null || home.getDeviceList() == null ? new java.util.ArrayList<>() : home.getDeviceList();
    }

    /** the room of its home the device is in, or null */
    default com.tuya.smart.home.sdk.bean.RoomBean getDeviceRoomBean(String devId) {
        DeviceBean device = getDeviceBean(devId);
        if (device == null || device.getOwnerId() == null) {
            return null;
        }
        java.util.List<com.tuya.smart.home.sdk.bean.RoomBean> rooms = getHomeRoomList(Long.parseLong(device.getOwnerId()));
        for (com.tuya.smart.home.sdk.bean.RoomBean room : rooms == null ? new java.util.ArrayList<com.tuya.smart.home.sdk.bean.RoomBean>() : rooms) {
            for (DeviceBean d : room.getDeviceList()) {
                if (devId.equals(d.getDevId())) {
                    return room;
                }
            }
        }
        return null;
    }

    /** the room of its home the group is in, or null */
    default com.tuya.smart.home.sdk.bean.RoomBean getGroupRoomBean(long groupId) {
        java.util.List<DeviceBean> devices = getGroupDeviceList(groupId);
        if (devices == null || devices.isEmpty() || devices.get(0).getOwnerId() == null) {
            return null;
        }
        java.util.List<com.tuya.smart.home.sdk.bean.RoomBean> rooms = getHomeRoomList(Long.parseLong(devices.get(0).getOwnerId()));
        for (com.tuya.smart.home.sdk.bean.RoomBean room : rooms == null ? new java.util.ArrayList<com.tuya.smart.home.sdk.bean.RoomBean>() : rooms) {
            for (com.tuya.smart.sdk.bean.GroupBean g : room.getGroupList()) {
                if (g.getId() == groupId) {
                    return room;
                }
            }
        }
        return null;
    }

    /** whether a home's details load its products' panel information too; the stand-in loads it when asked */
    default boolean shouldAutoLoadPanelInfo() {
        return false;
    }

    /** the rooms of the home as cached on the phone (with their devices), or null */
    default java.util.List<com.tuya.smart.home.sdk.bean.RoomBean> getHomeRoomList(long homeId) {
        com.tuya.smart.home.sdk.bean.HomeBean home = getHomeBean(homeId);
        return home == null ? null : home.getRooms();
    }
}
