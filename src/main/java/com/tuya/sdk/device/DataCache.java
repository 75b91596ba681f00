/*
 * Keeps one shared map from string keys to any values, reached through getInstance, where put, get
 * and clear all act on that same map.
 */
package com.tuya.sdk.device;

import java.util.HashMap;

public class DataCache {

    public HashMap<String, Object> cache = new HashMap<>(16);

    public DataCache() {
    }

    public static class SingletonHolder {
        public static DataCache INSTANCE = new DataCache();
    }

    public static DataCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void put(String key, Object value) {
        cache.put(key, value);
    }

    public Object get(String key) {
        // Returns null both for a key never stored and for a key stored with a null value.
        return cache.get(key);
    }

    public void clear() {
        cache.clear();
    }
}
