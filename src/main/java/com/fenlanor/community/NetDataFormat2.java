/*
 * Parses JSON into the type argument captured by an anonymous HttpDataType subclass. It reads that
 * argument with getTType and hands it to the inherited getDataByT(Type, String).
 */
package com.fenlanor.community;

import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.utils.HttpDataType;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class NetDataFormat2 extends NetDataFormat {

    public static <T> T getDataByT(String json, HttpDataType<T> httpDataType) {
        Type t = getTType(httpDataType.getClass());
        return getDataByT(t, json);
    }


    public static Type getTType(Class<?> subclass) {
        Type genType = subclass.getGenericSuperclass();
        // The class must directly extend a parameterized type, as new HttpDataType<HashMap<String,
        // String>>() {} does; otherwise this cast throws ClassCastException.
        Type[] types = ((ParameterizedType) genType).getActualTypeArguments();
        if (types != null && types.length > 0) {
            return types[0];
        }
        return null;
    }

    /**
     * Same as the first overload with the arguments swapped.
     */
    public static <T> T getDataByT(HttpDataType<T> httpDataType, String json) {
        Type t = getTType(httpDataType.getClass());
        return getDataByT(t, json);
    }
}
