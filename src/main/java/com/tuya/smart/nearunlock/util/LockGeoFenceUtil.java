/*
 * Keeps near-unlock bookkeeping for BLE locks and builds the request ids that tag their geofences.
 * Two maps are persisted in preferences as JSON: device uuid to devId, and device uuid to a
 * boolean deal flag. Writers merge the stored JSON into the in-memory ConcurrentHashMaps, change
 * memory, then write the whole map back. getLocalDevId and isDevNearUnlockInDealingStatus instead
 * parse the stored JSON directly. Request ids have six underscore-separated parts that the filter
 * and split methods read by position, and the beacon timing methods read per-device values through
 * SettingValues.
 */
package com.tuya.smart.nearunlock.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.L;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

public class LockGeoFenceUtil {
    private static final String TAG = "LockGeoFenceUtil";

    /**
     * Preference keys for the uuid-to-devId JSON and the uuid-to-deal-flag JSON.
     */
    private final static String SP_KEY_UUID_TO_DEV_ID = "uuidToDevId";
    private final static String SP_KEY_BLE_NEAR_UNLOCK_DEVICES = "bleNearUnLockDevices";

    /**
     * These maps start empty and are filled by saveDevInfo, setDevInGeoFenceNearUnlockDealStatus
     * and from the persisted JSON. Each write rewrites the whole preference JSON from
     * memory.
     */
    private final static Map<String, String> sDevUuidToDevIdMap = new ConcurrentHashMap<String, String>();
    private static final long SECOND = 1000;
    /**
     * Values are the Booleans put by setDevInGeoFenceNearUnlockDealStatus, typed Object because
     * they also come from parsed JSON.
     */
    private static final Map<String, Object> sDevNearUnlockRecordMap = new ConcurrentHashMap<>();
    /**
     * Map keys used by splitRequestId for the six request id parts; TYPE_VALUE_BLE_LOCK is the
     * first part every filter requires.
     */
    public static final String KEY_DEV_ID = "DEV_ID_KEY";
    public static final String KEY_BIZ_ID = "type";
    public static final String KEY_HOME_ID = "homeId";
    public static final String KEY_DEV_TYPE = "devType";
    public static final String KEY_ENTITY_ID = "entityId";
    public static final String KEY_UID = "uid";
    public static final String TYPE_VALUE_BLE_LOCK = "blelock";

    private LockGeoFenceUtil() {
    }

    /**
     * Adds the persisted entries that memory lacks, so the write-through after a restart keeps
     * them.
     */
    private static <V> void loadPersisted(String key, TypeReference<LinkedHashMap<String, V>> type, Map<String, V> into) {
        // Entries already in memory win because of putIfAbsent, and null keys or values are
        // skipped since ConcurrentHashMap rejects nulls.
        String json = PreferencesUtil.getString(key);
        if (!TextUtils.isEmpty(json)) {
            Map<String, V> stored = JSON.parseObject(json, type);
            if (stored != null) {
                for (Map.Entry<String, V> entry : stored.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        into.putIfAbsent(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
    }

    private static void loadPersistedUuids() {
        loadPersisted(SP_KEY_UUID_TO_DEV_ID, new TypeReference<LinkedHashMap<String, String>>() {
        }, sDevUuidToDevIdMap);
    }

    private static void loadPersistedRecords() {
        loadPersisted(SP_KEY_BLE_NEAR_UNLOCK_DEVICES, new TypeReference<LinkedHashMap<String, Object>>() {
        }, sDevNearUnlockRecordMap);
    }

    /**
     * Gives the milliseconds left in the device's active window: active time in seconds times
     * 1000, minus the time since the stored monitor start. With an active time of 30 and a start
     * 10000 ms ago, 30000 - 10000 = 20000. A negative result means the window has passed. Unset
     * values default to Integer.MAX_VALUE seconds and a start of 0.
     */
    public static long beaconStartDealLeftTime(String devId) {
        SettingValues settingValues = SettingValues.newInstance(devId);
        long monitorTime = settingValues.getBeaconMonitorTime();
        int activeTime = settingValues.getActiveTime();
        // The 1000L literal makes the product a long, so Integer.MAX_VALUE seconds does not
        // overflow int.
        long oldTimeout = activeTime * 1000L;
        return oldTimeout - (System.currentTimeMillis() - monitorTime);
    }

    public static boolean beaconStartDealOverTime(String devId) {
        SettingValues settingValues = SettingValues.newInstance(devId);
        long monitorTime = settingValues.getBeaconMonitorTime();
        int activeTime = settingValues.getActiveTime();

        long oldTimeout = activeTime * 1000L;
        // The test is strictly greater, so an elapsed time exactly equal to the window is not yet
        // over.
        return System.currentTimeMillis() - monitorTime > oldTimeout;

    }

    public static void clearAllNearUnlockInfo() {
        L.d(TAG, "clearNearUnlockInfo");
        sDevNearUnlockRecordMap.clear();
        sDevUuidToDevIdMap.clear();
        PreferencesUtil.remove(SP_KEY_BLE_NEAR_UNLOCK_DEVICES);
        PreferencesUtil.remove(SP_KEY_UUID_TO_DEV_ID);
    }

    public static void clearDevNearUnlockInfo(@NonNull String devId) {
        L.d(TAG, "clearDevNearUnlockInfo, devId: " + devId);
        if (devId == null) {
            return;
        }
        // The uuid is looked up in the in-memory map after the persisted mappings are loaded. If
        // no mapping exists for this devId, nothing is removed.
        String uuid = getLocalDevUuid(devId);
        // getLocalDevUuid has already merged the persisted uuid map into memory, so the write
        // below keeps every other device's mapping.
        if (!TextUtils.isEmpty(uuid)) {
            L.d(TAG, "clearDevNearUnlockInfo, remove devId: " + devId);
            // Records are merged before the remove, because merging afterwards would put this
            // uuid's persisted entry back through putIfAbsent.
            loadPersistedRecords();
            sDevUuidToDevIdMap.remove(uuid);
            sDevNearUnlockRecordMap.remove(uuid);
            PreferencesUtil.set(SP_KEY_UUID_TO_DEV_ID, JSON.toJSONString(sDevUuidToDevIdMap));
            PreferencesUtil.set(SP_KEY_BLE_NEAR_UNLOCK_DEVICES, JSON.toJSONString(sDevNearUnlockRecordMap));
        }
    }

    public static boolean filterRequestId(String str) {
        // String.split drops trailing empty strings. An id ending in an empty part, or one whose
        // parts contain an extra underscore, does not give exactly six parts and is rejected.
        String[] requestIds = str.split("_");
        return requestIds.length == 6 && requestIds[0].equals(LockGeoFenceUtil.TYPE_VALUE_BLE_LOCK);
    }

    public static boolean filterRequestIdByDevId(String requestIdFromIR, String devId) {
        String[] requestIds = requestIdFromIR.split("_");
        return requestIds.length == 6
                && requestIds[0].equals(LockGeoFenceUtil.TYPE_VALUE_BLE_LOCK)
                && requestIds[2].equals(devId);
    }

    public static boolean filterRequestIdByEntityId(String requestIdFromIR, String entityId) {
        String[] requestIds = requestIdFromIR.split("_");
        return requestIds.length == 6
                && requestIds[0].equals(LockGeoFenceUtil.TYPE_VALUE_BLE_LOCK)
                && requestIds[4].equals(entityId);
    }

    public static boolean filterRequestIdByHomeId(String requestIdFromIR, long homeId) {
        String[] requestIds = requestIdFromIR.split("_");
        return requestIds.length == 6
                && requestIds[0].equals(LockGeoFenceUtil.TYPE_VALUE_BLE_LOCK)
                && requestIds[1].equals(String.valueOf(homeId));
    }

    public static String getLocalDevId(String uuid) {
        if (uuid == null) return "";
        String result = "";
        String mapJson = PreferencesUtil.getString(SP_KEY_UUID_TO_DEV_ID);
        if (!TextUtils.isEmpty(mapJson)) {
            LinkedHashMap<String, String> devIdMap = JSON.parseObject(mapJson, new TypeReference<LinkedHashMap<String, String>>() {
            });
            // When JSON is stored but lacks the uuid, this get returns null, rather than the empty
            // string returned when nothing is stored.
            result = devIdMap.get(uuid);
        }
        return result;
    }

    public static String getLocalDevUuid(String devId) {
        if (devId == null) return "";
        String result = "";
        loadPersistedUuids();
        // A linear scan over the merged map. If several uuids map to the same devId, the one met
        // first in ConcurrentHashMap iteration order is returned, and no match gives the empty
        // string.
        if (sDevUuidToDevIdMap.containsValue(devId)) {
            for (Map.Entry<String, String> entry : sDevUuidToDevIdMap.entrySet()) {
                if (entry.getValue().equals(devId)) {
                    result = entry.getKey();
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Builds type_homeId_devId_n_entityId_uid. For example ("blelock", 12, "d1", "e7", "u9") gives
     * "blelock_12_d1_n_e7_u9", whose parts 1, 2 and 4 the filters compare with the home id, devId
     * and entity id.
     */
    public static String getRequestId(String type, long homeId, String devId, String entityId, String uid) {
        return type + "_"
                + homeId + "_"
                + devId + "_"
                + "n_"
                + entityId + "_"
                + uid;
    }

    public static boolean isDevNearUnlockInDealingStatus(@NotNull String devUuid) {
        if (TextUtils.isEmpty(devUuid)) return false;
        String mapMsg = PreferencesUtil.getString(LockGeoFenceUtil.SP_KEY_BLE_NEAR_UNLOCK_DEVICES);
        boolean isDev = false;
        if (!TextUtils.isEmpty(mapMsg)) {
            LinkedHashMap<String, Object> devUuidMap = JSON.parseObject(mapMsg, new TypeReference<LinkedHashMap<String, Object>>() {
            });
            Object curStatus = devUuidMap.get(devUuid);
            // Only a stored Boolean counts; a missing uuid or any other value type gives false.
            if (curStatus instanceof Boolean) {
                isDev = (boolean) devUuidMap.get(devUuid);
            }

        }
        return isDev;
    }

    public static void saveDevInfo(String devUuid, String devId) {
        loadPersistedUuids();
        // ConcurrentHashMap rejects a null devUuid or devId with a NullPointerException.
        sDevUuidToDevIdMap.put(devUuid, devId);
        PreferencesUtil.set(SP_KEY_UUID_TO_DEV_ID, JSON.toJSONString(sDevUuidToDevIdMap));
    }

    public static void setDevInGeoFenceNearUnlockDealStatus(@NotNull String devUuid, boolean inDealStatus) {
        loadPersistedRecords();
        sDevNearUnlockRecordMap.put(devUuid, inDealStatus);
        PreferencesUtil.set(SP_KEY_BLE_NEAR_UNLOCK_DEVICES, JSON.toJSONString(sDevNearUnlockRecordMap));
    }

    public static Map<String, String> splitRequestId(@NonNull String requestId) {
        HashMap<String, String> requestIdMap = new HashMap<>();
        if (requestId == null) return requestIdMap;
        String[] resultArray = requestId.split("_");
        // Unlike the filters, this accepts more than six parts and ignores the extras. Fewer
        // parts, or a null id, give an empty map. The part stored under KEY_DEV_TYPE is the fixed
        // "n" from getRequestId.
        if (resultArray.length >= 6) {
            requestIdMap.put(KEY_BIZ_ID, resultArray[0]);
            requestIdMap.put(KEY_HOME_ID, resultArray[1]);
            requestIdMap.put(KEY_DEV_ID, resultArray[2]);
            requestIdMap.put(KEY_DEV_TYPE, resultArray[3]);
            requestIdMap.put(KEY_ENTITY_ID, resultArray[4]);
            requestIdMap.put(KEY_UID, resultArray[5]);
        }
        return requestIdMap;
    }

    public static void updateBeaconMonitorStartTime(String devId, long activeTime) {
        SettingValues settingValues = SettingValues.newInstance(devId);
        // The beaconStartDeal methods subtract the stored value from System.currentTimeMillis(),
        // so it is read as epoch milliseconds.
        settingValues.setBeaconMonitorTime(activeTime);
    }
}
