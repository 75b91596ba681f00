/*
 * Turns a JSON string into a typed object by reading the type argument off an HttpDataType
 * subclass and passing it to the inherited getDataByT(Type, String).
 */
package com.fenlanor.tuyaui;

import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.utils.HttpDataType;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * json转对象
 */
public class NetDataFormatTuya extends NetDataFormat {


    public static <T> T getDataByT(String json, HttpDataType<T> httpDataType) {

        return getDataByT(getTType(httpDataType.getClass()), json);
    }


    /**
     * Needs a class whose direct superclass is parameterized, such as new HttpDataType<Map<String,
     * String>>() {}; for a class whose superclass is not parameterized, the cast throws
     * ClassCastException.
     */
    public static Type getTType(Class<?> subclass) {

        ParameterizedType superclass = (ParameterizedType) subclass.getGenericSuperclass();

        Type[] actualTypeArguments = superclass.getActualTypeArguments();
        if (actualTypeArguments != null && actualTypeArguments.length > 0) {
            return actualTypeArguments[0];
        }
        return null;
    }


    public static <T> T getDataByT(HttpDataType<T> type, String json) {
        return getDataByT(getTType(type.getClass()), json);
    }

}
