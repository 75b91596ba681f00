/*
 * Keeps one process-wide table from map id to that map's rooms, plus a list of listeners.
 * setRoomInfo replaces a map's rooms and then calls every registered listener with the map id, so
 * the listeners read the new rooms back through getRoomInfo. Every access to both collections
 * happens under the instance lock.
 */
package com.tuya.reactnativesweeper.manager;

import com.tuya.reactnativesweeper.bean.RoomColorInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The state of the sweeper maps the panel shows: the rooms of each map (by map id). When a map's
 * data arrives the models that draw on it are told.
 */
public class SweeperMapStateManager {

    public interface LaserMapRefreshListener {
        void onMapDataReached(String mapId);
    }

    private static final SweeperMapStateManager INSTANCE = new SweeperMapStateManager();

    public static SweeperMapStateManager getInstance() {
        return INSTANCE;
    }

    private final List<LaserMapRefreshListener> listeners = new ArrayList<>();
    private final Map<String, HashMap<String, RoomColorInfo>> rooms = new HashMap<>();

    public synchronized void registerMapRefreshListener(LaserMapRefreshListener listener) {
        // Registering the same listener twice is ignored, so each listener is called once per
        // update.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregisterMapRefreshListener(LaserMapRefreshListener listener) {
        listeners.remove(listener);
    }

    /** the rooms of the map (room id to room), empty when none arrived */
    public synchronized HashMap<String, RoomColorInfo> getRoomInfo(String mapId) {
        HashMap<String, RoomColorInfo> map = rooms.get(mapId);
        // A known id returns the stored map itself, so changes a caller makes to it show here. An
        // unknown id gets a fresh empty map that is never stored.
        return map == null ? new HashMap<>() : map;
    }

    /** the map's rooms arrived: kept, and every model is told */
    public void setRoomInfo(String mapId, HashMap<String, RoomColorInfo> roomInfo) {
        List<LaserMapRefreshListener> list;
        synchronized (this) {
            rooms.put(mapId, roomInfo);
            // Listeners are copied and then called outside the lock, so a listener can unregister
            // itself or call getRoomInfo without blocking and without breaking the loop.
            list = new ArrayList<>(listeners);
        }
        for (LaserMapRefreshListener listener : list) {
            listener.onMapDataReached(mapId);
        }
    }
}
