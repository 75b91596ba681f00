/*
 * Wraps fastjson parsing and serialization so that empty input or any parse failure gives null
 * instead of an exception.
 */
package com.fenlanor.mclient.client.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;
import java.util.List;

public class NetDataFormat {

    /**
     * Passes the Class on as a Type to the overload below, so both overloads share the same empty
     * and error handling.
     */
    public static <T> T getDataByT(Class<T> tClass, String json) {
        Type type = tClass;
        return getDataByT(type, json);
    }

    /**
     * Returns null for null or empty text and for any parse error, so a null result does not tell
     * which case occurred.
     */
    public static final <T> List<T> getDataByTArray(String text, Class<T> clazz) {
        try {
            if (TextUtils.isEmpty(text)) {
                return null;
            }
            return JSON.parseArray(text, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * Every exception from parseObject is swallowed, so malformed JSON and a missing body both
     * yield null.
     */
    public static <T> T getDataByT(Type type, String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
