// Stand-in for the smart-home cloud SDK's handle on one home (not served); TuyaCloud answers it.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * The default methods read the home through getHomeBean(), which gives null in this stub unless an
 * implementer overrides it, whereas the Tuya SDK answers the home it has cached. With that
 * default, mesh creation and room listing post a no-such-home error, room handles find no room,
 * and status listeners are never registered.
 */
public interface ITuyaHome {
    /**
     * The home with its rooms and devices; only for a member of the home.
     */
    void getHomeDetail(ITuyaHomeResultCallback callback);

    void updateHome(String name, double lon, double lat, String geoName, IResultCallback callback);

    /**
     * Removes the home with its devices and scenes; only for its admin.
     */
    void dismissHome(IResultCallback callback);

    /**
     * The home as cached on the phone (the cloud stand-in answers from the cloud), or null.
     */
    default com.tuya.smart.home.sdk.bean.HomeBean getHomeBean() {
        return null;
    }

    /**
     * The rooms holding these devices; the cloud stand-in puts no device into a room.
     */
    default java.util.List<com.tuya.smart.home.sdk.bean.RoomBean> queryRoomInfoByDevice(java.util.List<com.tuya.smart.sdk.bean.DeviceBean> devices) {
        return new java.util.ArrayList<>();
    }

    /** The home's Bluetooth mesh network (made once; later calls answer the same one). */
    default void createBlueMesh(String meshName,
                                com.tuya.smart.home.sdk.callback.ITuyaResultCallback<com.tuya.smart.sdk.bean.BlueMeshBean> callback) {
        com.tuya.smart.home.sdk.bean.HomeBean home = getHomeBean();
        android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        if (home == null) {
            main.post(() -> callback.onError(com.tuya.smart.home.sdk.TuyaCloud.NO_SUCH_HOME, "no such home"));
            return;
        }
        com.tuya.smart.sdk.bean.BlueMeshBean mesh =
                com.tuya.smart.home.sdk.TuyaActivatorCloud.getInstance().createMesh(home.getHomeId(), meshName);
        main.post(() -> callback.onSuccess(mesh));
    }

    default void createSigMesh(com.tuya.smart.home.sdk.callback.ITuyaResultCallback<com.tuya.smart.sdk.bean.SigMeshBean> callback) {
        com.tuya.smart.home.sdk.bean.HomeBean home = getHomeBean();
        android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        if (home == null) {
            main.post(() -> callback.onError(com.tuya.smart.home.sdk.TuyaCloud.NO_SUCH_HOME, "no such home"));
            return;
        }
        com.tuya.smart.sdk.bean.SigMeshBean mesh =
                com.tuya.smart.home.sdk.TuyaActivatorCloud.getInstance().createSigMesh(home.getHomeId());
        main.post(() -> callback.onSuccess(mesh));
    }

    /**
     * One room of this home. The rooms are the home's own (the HomeBean hands the cloud's room
     * objects), so a device moved here is in this room for every later look-up.
     */
    default ITuyaRoom newRoomInstance(long roomId) {
        ITuyaHome home = this;
        android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        return new ITuyaRoom() {
            private com.tuya.smart.home.sdk.bean.RoomBean room(com.tuya.smart.home.sdk.bean.HomeBean bean) {
                if (bean != null) {
                    for (com.tuya.smart.home.sdk.bean.RoomBean r : bean.getRooms()) {
                        if (r.getRoomId() == roomId) {
                            return r;
                        }
                    }
                }
                return null;
            }

            @Override
            public void addDevice(String devId, IResultCallback callback) {
                com.tuya.smart.home.sdk.bean.HomeBean bean = home.getHomeBean();
                com.tuya.smart.home.sdk.bean.RoomBean room = room(bean);
                com.tuya.smart.sdk.bean.DeviceBean device = null;
                for (com.tuya.smart.sdk.bean.DeviceBean d : bean == null ? new java.util.ArrayList<com.tuya.smart.sdk.bean.DeviceBean>() : bean.getDeviceList()) {
                    device = devId != null && devId.equals(d.getDevId()) ? d : device;
                }
                if (room == null || device == null) {
                    main.post(() -> callback.onError(com.tuya.smart.home.sdk.TuyaCloud.NO_SUCH_DEVICE,
                            "no device " + devId + " or room " + roomId + " in this home"));
                    return;
                }
                for (com.tuya.smart.home.sdk.bean.RoomBean r : bean.getRooms()) {
                    r.getDeviceList().removeIf(d -> devId.equals(d.getDevId()));
                }
                room.getDeviceList().add(device);
                main.post(callback::onSuccess);
            }

            @Override
            public void removeDevice(String devId, IResultCallback callback) {
                com.tuya.smart.home.sdk.bean.RoomBean room = room(home.getHomeBean());
                if (room != null) {
                    room.getDeviceList().removeIf(d -> d.getDevId().equals(devId));
                }
                main.post(callback::onSuccess);
            }

            @Override
            public void addGroup(long groupId, IResultCallback callback) {
                com.tuya.smart.home.sdk.bean.HomeBean bean = home.getHomeBean();
                com.tuya.smart.home.sdk.bean.RoomBean room = room(bean);
                com.tuya.smart.sdk.bean.GroupBean group = com.tuya.smart.home.sdk.TuyaGroupCloud.getInstance().getGroupBean(groupId);
                if (room == null || group == null) {
                    main.post(() -> callback.onError(com.tuya.smart.home.sdk.TuyaCloud.NO_SUCH_DEVICE,
                            "no group " + groupId + " or room " + roomId + " in this home"));
                    return;
                }
                for (com.tuya.smart.home.sdk.bean.RoomBean r : bean.getRooms()) {
                    r.getGroupList().removeIf(g -> g.getId() == groupId);
                }
                room.getGroupList().add(group);
                main.post(callback::onSuccess);
            }

            @Override
            public void removeGroup(Long groupId, IResultCallback callback) {
                com.tuya.smart.home.sdk.bean.RoomBean room = room(home.getHomeBean());
                if (room != null) {
                    room.getGroupList().removeIf(g -> g.getId() == groupId);
                }
                main.post(callback::onSuccess);
            }
        };
    }

    /** the home's rooms (with their devices and groups) */
    default void queryRoomList(com.tuya.smart.home.sdk.callback.ITuyaGetRoomListCallback callback) {
        com.tuya.smart.home.sdk.bean.HomeBean home = getHomeBean();
        android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        if (home == null) {
            main.post(() -> callback.onError(com.tuya.smart.home.sdk.TuyaCloud.NO_SUCH_HOME, "no such home"));
        } else {
            main.post(() -> callback.onSuccess(new java.util.ArrayList<>(home.getRooms())));
        }
    }

    /** the home's status listener (device removals): TuyaHomeListeners */
    default void registerHomeStatusListener(ITuyaHomeStatusListener listener) {
        com.tuya.smart.home.sdk.bean.HomeBean home = getHomeBean();
        if (home != null) {
            TuyaHomeListeners.addHomeStatus(home.getHomeId(), listener);
        }
    }

    default void unRegisterHomeStatusListener(ITuyaHomeStatusListener listener) {
        com.tuya.smart.home.sdk.bean.HomeBean home = getHomeBean();
        if (home != null) {
            TuyaHomeListeners.removeHomeStatus(home.getHomeId(), listener);
        }
    }

    /**
     * Told of the home's device warnings as they arrive; the cloud stand-in's devices raise none,
     * so the listener is not kept.
     */
    default void registerProductWarnListener(IWarningMsgListener listener) {
    }

    default void unRegisterProductWarnListener(IWarningMsgListener listener) {
    }

    /** the home as cached on the phone (the cloud stand-in's), else its details from the cloud */
    default void getHomeLocalCache(ITuyaHomeResultCallback callback) {
        getHomeDetail(callback);
    }
}
