// Part of the stand-in for the smart-home cloud SDK (not served): the home and home-status
// listeners the app registered, and their dispatch.
package com.tuya.smart.home.sdk.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TuyaHomeListeners {
    private static final List<ITuyaHomeChangeListener> homeChange = new ArrayList<>();
    private static final Map<Long, List<ITuyaHomeStatusListener>> homeStatus = new HashMap<>();

    private TuyaHomeListeners() {
    }

    public static synchronized void addHomeChange(ITuyaHomeChangeListener listener) {
        if (!homeChange.contains(listener)) {
            homeChange.add(listener);
        }
    }

    public static synchronized void removeHomeChange(ITuyaHomeChangeListener listener) {
        homeChange.remove(listener);
    }

    public static synchronized void addHomeStatus(long homeId, ITuyaHomeStatusListener listener) {
        List<ITuyaHomeStatusListener> list = homeStatus.get(homeId);
        if (list == null) {
            list = new ArrayList<>();
            homeStatus.put(homeId, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public static synchronized void removeHomeStatus(long homeId, ITuyaHomeStatusListener listener) {
        List<ITuyaHomeStatusListener> list = homeStatus.get(homeId);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** tells the home's status listeners that one of its devices is gone */
    public static void deviceRemoved(long homeId, String devId) {
        List<ITuyaHomeStatusListener> list;
        synchronized (TuyaHomeListeners.class) {
            list = new ArrayList<>(homeStatus.containsKey(homeId) ? homeStatus.get(homeId) : new ArrayList<>());
        }
        for (ITuyaHomeStatusListener l : list) {
            l.onDeviceRemoved(devId);
        }
    }

    /** tells the home change listeners that a home is gone */
    public static void homeRemoved(long homeId) {
        List<ITuyaHomeChangeListener> list;
        synchronized (TuyaHomeListeners.class) {
            list = new ArrayList<>(homeChange);
            homeStatus.remove(homeId);
        }
        for (ITuyaHomeChangeListener l : list) {
            l.onHomeRemoved(homeId);
        }
    }

    public static synchronized void clear() {
        homeChange.clear();
        homeStatus.clear();
    }
}
