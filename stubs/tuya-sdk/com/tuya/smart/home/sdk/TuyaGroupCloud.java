// Part of the stand-in for the smart-home cloud SDK (not served): the cloud's device groups
// (devices of one product controlled together), kept in memory beside TuyaCloud's devices.
package com.tuya.smart.home.sdk;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TuyaGroupCloud {

    private static final TuyaGroupCloud INSTANCE = new TuyaGroupCloud();

    public static TuyaGroupCloud getInstance() {
        return INSTANCE;
    }

    private final Map<Long, GroupBean> groups = new LinkedHashMap<>();
    private final Map<Long, List<String>> members = new LinkedHashMap<>();
    private long lastId = 5000;

    private final Map<Long, List<com.tuya.smart.sdk.api.IGroupListener>> listeners = new LinkedHashMap<>();

    public synchronized void reset() {
        groups.clear();
        members.clear();
        listeners.clear();
    }

    /** a new picture of the group (its URL); the group's listeners hear of it */
    public void setIcon(long groupId, String iconUrl) {
        GroupBean group;
        synchronized (this) {
            group = groups.get(groupId);
        }
        if (group != null) {
            group.setIconUrl(iconUrl);
            infoChanged(groupId);
        }
    }

    private void infoChanged(long groupId) {
        List<com.tuya.smart.sdk.api.IGroupListener> list;
        synchronized (this) {
            list = new ArrayList<>(listeners.getOrDefault(groupId, new ArrayList<>()));
        }
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            for (com.tuya.smart.sdk.api.IGroupListener l : list) {
                l.onGroupInfoUpdate(groupId);
            }
        });
    }

    /** the handle of one group: renames it, and tells its listener of changes */
    public com.tuya.smart.sdk.api.ITuyaGroup newGroupInstance(long groupId) {
        return new com.tuya.smart.sdk.api.ITuyaGroup() {
            private com.tuya.smart.sdk.api.IGroupListener listener;

            @Override
            public void registerGroupListener(com.tuya.smart.sdk.api.IGroupListener l) {
                unRegisterGroupListener();
                listener = l;
                synchronized (TuyaGroupCloud.this) {
                    listeners.computeIfAbsent(groupId, k -> new ArrayList<>()).add(l);
                }
            }

            @Override
            public void unRegisterGroupListener() {
                synchronized (TuyaGroupCloud.this) {
                    List<com.tuya.smart.sdk.api.IGroupListener> list = listeners.get(groupId);
                    if (list != null && listener != null) {
                        list.remove(listener);
                    }
                }
                listener = null;
            }

            @Override
            public void renameGroup(String name, com.tuya.smart.sdk.api.IResultCallback callback) {
                GroupBean group;
                synchronized (TuyaGroupCloud.this) {
                    group = groups.get(groupId);
                }
                android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
                if (group == null) {
                    main.post(() -> callback.onError(TuyaCloud.NO_SUCH_DEVICE, "no group " + groupId));
                    return;
                }
                group.setName(name);
                main.post(callback::onSuccess);
                infoChanged(groupId);
            }

            @Override
            public void dismissGroup(com.tuya.smart.sdk.api.IResultCallback callback) {
                GroupBean group;
                synchronized (TuyaGroupCloud.this) {
                    group = groups.remove(groupId);
                    members.remove(groupId);
                }
                android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
                if (group == null) {
                    main.post(() -> callback.onError(TuyaCloud.NO_SUCH_DEVICE, "no group " + groupId));
                    return;
                }
                main.post(callback::onSuccess);
            }
        };
    }

    /**
     * A group of the given devices; its product is the first device's.
     */
    public synchronized GroupBean createGroup(String name, String... devIds) {
        GroupBean group = new GroupBean();
        group.setId(++lastId);
        group.setName(name);
        List<String> ids = new ArrayList<>();
        for (String devId : devIds) {
            ids.add(devId);
        }
        DeviceBean first = ids.isEmpty() ? null : TuyaHomeSdk.getDataInstance().getDeviceBean(ids.get(0));
        group.setProductId(first == null ? null : first.getProductId());
        group.setDeviceNum(ids.size());
        groups.put(group.getId(), group);
        members.put(group.getId(), ids);
        return group;
    }

    /** the group with its devices as the cloud has them now, or null */
    public synchronized GroupBean getGroupBean(long groupId) {
        GroupBean group = groups.get(groupId);
        if (group != null) {
            group.setDeviceBeans(getGroupDeviceList(groupId));
        }
        return group;
    }

    /** the groups made of devices of the given list (a home's groups) */
    public synchronized List<GroupBean> groupsOf(List<DeviceBean> devices) {
        List<String> ids = new ArrayList<>();
        for (DeviceBean device : devices) {
            ids.add(device.getDevId());
        }
        List<GroupBean> list = new ArrayList<>();
        for (Map.Entry<Long, List<String>> entry : members.entrySet()) {
            if (!entry.getValue().isEmpty() && ids.containsAll(entry.getValue())) {
                list.add(getGroupBean(entry.getKey()));
            }
        }
        return list;
    }

    /** the group's devices that are still in the cloud, or null for an unknown group */
    public synchronized List<DeviceBean> getGroupDeviceList(long groupId) {
        List<String> ids = members.get(groupId);
        if (ids == null) {
            return null;
        }
        List<DeviceBean> list = new ArrayList<>();
        for (String devId : ids) {
            DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (device != null) {
                list.add(device);
            }
        }
        return list;
    }
}
