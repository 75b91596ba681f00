/*
 * Translates data-point maps between schema ids and codes for one device. getSchemaMap reads the
 * schema from the cached device's product. The converters walk that schema rather than the input,
 * so only keys the schema knows survive, and their values are copied across unchanged. A null
 * schema gives an empty map.
 */
package com.tuya.smart.sdk.optimus.lock.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.HashMap;
import java.util.Map;

public class StandardDpConverter {

    /**
     * 将 JSON 形式的 dp id 映射按 schema 转换为 code 映射
     *
     */
    public static Map<String, Object> convertIdToCodeMap(String dpIdMapString, Map<String, SchemaBean> schemaMap) {
        // Parses the JSON text into a map and reuses the map overload: {"1":true}, with id 1 coded
        // "switch", gives {switch=true}.
        HashMap<String, Object> dps = JSON.parseObject(dpIdMapString, new TypeReference<HashMap<String, Object>>() {
        });
        return convertIdToCodeMap(dps, schemaMap);
    }

    /**
     * 将 dp id 映射按 schema 转换为 code 映射
     *
     */
    public static Map<String, Object> convertIdToCodeMap(Map<String, Object> dpIdMap, Map<String, SchemaBean> schemaMap) {
        // Entries of dpIdMap that are not in the schema are dropped, and the result is always a
        // new map.
        HashMap<String, Object> codeMap = new HashMap<>();
        if (schemaMap == null) {
            return codeMap;
        }
        for (Map.Entry<String, SchemaBean> entry : schemaMap.entrySet()) {
            SchemaBean schemaBean = entry.getValue();
            String id = schemaBean.getId();
            if (dpIdMap.containsKey(id)) {
                codeMap.put(schemaBean.getCode(), dpIdMap.get(id));
            }
        }
        return codeMap;
    }

    public static String convertId2CodeStr(Map<String, Object> dpIdMap, Map<String, SchemaBean> schemaMap) {
        Map<String, Object> stringObjectMap = convertIdToCodeMap(dpIdMap, schemaMap);
        return JSON.toJSONString(stringObjectMap);
    }

    public static String convertCodeToIdString(Map<String, Object> dpCodeMap, Map<String, SchemaBean> schemaMap) {
        Map<String, Object> stringObjectMap = convertCodeToIdMap(dpCodeMap, schemaMap);
        return JSON.toJSONString(stringObjectMap);
    }

    /**
     * Works like convertIdToCodeMap but keyed by code: {switch=true} gives {1=true} when the
     * schema codes id 1 as "switch".
     */
    public static Map<String, Object> convertCodeToIdMap(Map<String, Object> dpCodeMap, Map<String, SchemaBean> schemaMap) {
        HashMap<String, Object> dpIdMap = new HashMap<>();
        if (schemaMap == null) {
            return dpIdMap;
        }
        for (Map.Entry<String, SchemaBean> entry : schemaMap.entrySet()) {
            SchemaBean schemaBean = entry.getValue();
            String code = schemaBean.getCode();
            if (dpCodeMap.containsKey(code)) {
                dpIdMap.put(schemaBean.getId(), dpCodeMap.get(code));
            }
        }
        return dpIdMap;
    }

    /**
     * 获取设备的schema
     */
    public static Map<String, SchemaBean> getSchemaMap(String devId) {
        // Returns null if the device, its product or its schema info is not cached; the converters
        // turn that null into an empty map.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            return null;
        }
        ProductBean productBean = deviceBean.getProductBean();
        if (productBean == null) {
            return null;
        }
        ProductBean.SchemaInfo schemaInfo = productBean.getSchemaInfo();
        if (schemaInfo == null) {
            return null;
        }
        return schemaInfo.getSchemaMap();
    }
}
