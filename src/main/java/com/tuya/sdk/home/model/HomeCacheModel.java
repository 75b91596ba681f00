/*
 * Caches the last main and secondary answers per home id in two maps guarded by the instance lock.
 * It also turns a main answer into a HomeBean: it copies the home's fields, swaps each device
 * response for the DeviceBean that TuyaHomeSdk.getDataInstance() holds, and groups those devices
 * into the secondary answer's rooms. The parse methods take no lock and touch neither map, so
 * saving and parsing are separate calls. Results are posted to the callback through a main-looper
 * Handler.
 */
package com.tuya.sdk.home.model;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.tuya.sdk.home.bean.TuyaListDataBean;
import com.tuya.sdk.home.bean.TuyaSecondaryListDataBean;
import com.tuya.sdk.home.presenter.TuyaGetHomeListComposeCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the homes as last loaded and turns the loaded parts into the home the app works with.
 * Answers come on the main thread.
 */
public class HomeCacheModel {

    /**
     * Bound to the main looper, so callbacks run on the UI thread whatever thread parsed the data.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<Long, TuyaListDataBean> mHomes = new HashMap<>();
    private final Map<Long, TuyaSecondaryListDataBean> mSecondary = new HashMap<>();

    /**
     * Always replaces the main answer, but a null secondary leaves the earlier secondary entry in
     * place.
     */
    public synchronized void saveHomeDataToLocalCompat(long homeId, TuyaListDataBean data, @Nullable TuyaSecondaryListDataBean secondary) {
        mHomes.put(homeId, data);
        saveSecondaryHomeData(homeId, secondary);
    }

    public synchronized void saveSecondaryHomeData(long homeId, @Nullable TuyaSecondaryListDataBean secondary) {
        if (secondary != null) {
            mSecondary.put(homeId, secondary);
        }
    }

    /** the home as last loaded, or null */
    public synchronized TuyaListDataBean getHomeData(long homeId) {
        return mHomes.get(homeId);
    }

    public void parseHomeDataCompat(TuyaListDataBean data, @Nullable TuyaSecondaryListDataBean secondary,
                                    final TuyaGetHomeListComposeCallback<HomeBean> callback) {
        final HomeBean home = new HomeBean();
        home.setHomeId(data.getHomeId());
        home.setName(data.getName());
        home.setAdmin(data.isAdmin());
        // Devices the data instance does not know are left out of both the device list and every
        // room.
        List<DeviceBean> devices = devices(data);
        home.setDeviceList(devices);
        home.setRooms(rooms(devices, data.getRelation(), secondary));
        if (callback != null) {
            // The callback runs later on the main thread, after this method has returned; with a
            // null callback the built home is dropped.
            mHandler.post(() -> callback.onSuccess(home));
        }
    }

    /**
     * Answers true on the main thread; the secondary answer is not read.
     */
    public void parseDeviceListData(TuyaListDataBean data, @Nullable TuyaSecondaryListDataBean secondary,
                                    final TuyaGetHomeListComposeCallback<Boolean> callback) {
        devices(data);
        if (callback != null) {
            mHandler.post(() -> callback.onSuccess(true));
        }
    }

    /** the phone's devices of the loaded list */
    private static List<DeviceBean> devices(TuyaListDataBean data) {
        List<DeviceBean> devices = new ArrayList<>();
        // Keeps the order of the response list; a devId for which the data instance returns null
        // is skipped, so the result can be shorter than the response.
        for (DeviceRespBean resp : data.getDeviceRespBeen()) {
            DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(resp.getDevId());
            if (device != null) {
                devices.add(device);
            }
        }
        return devices;
    }

    private static List<RoomBean> rooms(List<DeviceBean> devices, @Nullable Map<String, Long> relation,
                                        @Nullable TuyaSecondaryListDataBean secondary) {
        List<RoomBean> rooms = new ArrayList<>();
        // Without a secondary answer or its room list there are no rooms, even if relation places
        // devices.
        if (secondary == null || secondary.getRooms() == null) {
            return rooms;
        }
        // The main answer's relation wins and the secondary one is the fallback. For example, a
        // null main relation and a secondary {d1:5} put d1 in room 5.
        Map<String, Long> where = relation != null ? relation : secondary.getRelation();
        for (RoomBean loaded : secondary.getRooms()) {
            RoomBean room = new RoomBean();
            room.setRoomId(loaded.getRoomId());
            room.setName(loaded.getName());
            for (DeviceBean device : devices) {
                // A device with no entry, or no map at all, joins no room; a room that matches no
                // device is still added, with an empty device list.
                Long roomId = where == null ? null : where.get(device.getDevId());
                if (roomId != null && roomId == room.getRoomId()) {
                    room.getDeviceList().add(device);
                }
            }
            rooms.add(room);
        }
        return rooms;
    }
}
