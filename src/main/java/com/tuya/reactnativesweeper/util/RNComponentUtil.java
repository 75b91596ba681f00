/*
 * Converts fastjson values into React Native bridge maps and arrays, sends events to JavaScript,
 * and reads the devId extra from an Activity's intent. A JSON string is parsed into a JSONObject,
 * and any other object is first serialized to JSON and then parsed. JSONObject and JSONArray are
 * walked recursively, with each value's runtime type deciding which bridge setter is used, and
 * nested objects and arrays pass back and forth between the two walkers.
 */
package com.tuya.reactnativesweeper.util;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.math.BigDecimal;
import java.util.Map;
import java.util.Set;

public class RNComponentUtil {



    /**
     * Returns an empty string when the activity is null; when the intent has no devId extra,
     * getStringExtra yields null.
     */
    public static String getDeviceId(Activity context){
        String devId = "";
        if(context!=null){
            devId = context.getIntent().getStringExtra("devId");
        }

        return devId;
    }


    public static WritableArray parseToWritableArray(JSONArray jsArray){
        WritableArray writableArray = Arguments.createArray();
        // Long and BigDecimal values are pushed as doubles, so integers larger than 2^53 lose
        // precision. Any type not listed, including null elements, becomes a bridge null.
        for (Object obj: jsArray.toArray()) {
            if(obj instanceof JSONObject){
                writableArray.pushMap(parseToWritableMap((JSONObject) obj));
            } else if(obj instanceof Integer){
                writableArray.pushInt((Integer) obj);
            } else if(obj instanceof Long){
                writableArray.pushDouble(((Long) obj).doubleValue());
            } else if(obj instanceof String){
                writableArray.pushString(String.valueOf(obj));
            } else if(obj instanceof Boolean){
                writableArray.pushBoolean((Boolean)obj);
            } else if(obj instanceof Double){
                writableArray.pushDouble((Double)obj);
            } else if(obj instanceof Float){
                writableArray.pushDouble(Double.valueOf((Float)obj));
            } else if(obj instanceof JSONArray){
                writableArray.pushArray(parseToWritableArray((JSONArray) obj));
            } else if(obj instanceof BigDecimal){
                writableArray.pushDouble(((BigDecimal) obj).doubleValue());
            } else {
                writableArray.pushNull();
            }
        }
        return writableArray;
    }

    public static WritableMap parseToWritableMap(String jsonStr){
        // A null or empty string gives an empty map rather than a parse attempt.
        if(TextUtils.isEmpty(jsonStr)){
            return Arguments.createMap();
        }
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        return parseToWritableMap(jsonObject);
    }

    public static WritableMap parseToWritableMap(Object anyObject){
        // A null object gives an empty map; otherwise the object goes through a JSON string, so
        // its fields follow fastjson serialization rules.
        if(anyObject==null)
            return Arguments.createMap();

        return parseToWritableMap(JSON.toJSONString(anyObject));
    }

    public static WritableMap parseToWritableMap(JSONObject jsonObject){
        WritableMap writableMap = Arguments.createMap();
        // Uses the same type dispatch as parseToWritableArray, but keyed by entry name; unmatched
        // or null values are written as explicit nulls.
        Set<Map.Entry<String,Object>> set =jsonObject.entrySet();
        for(Map.Entry<String,Object> entry:set){
            String key = entry.getKey();
            Object obj = entry.getValue();
            if(obj instanceof JSONObject){
                writableMap.putMap(key,parseToWritableMap((JSONObject) obj));
            } else if(obj instanceof Integer){
                writableMap.putInt(key, (Integer) obj);
            } else if(obj instanceof Long){
                writableMap.putDouble(key, ((Long) obj).doubleValue());
            } else if(obj instanceof String){
                writableMap.putString(key,String.valueOf(obj));
            } else if(obj instanceof Boolean){
                writableMap.putBoolean(key,(Boolean)obj);
            } else if(obj instanceof Double){
                writableMap.putDouble(key,(Double)obj);
            } else if(obj instanceof Float){
                writableMap.putDouble(key,Double.valueOf((Float)obj));
            } else if(obj instanceof JSONArray){
                writableMap.putArray(key,parseToWritableArray((JSONArray) obj));
            } else if(obj instanceof BigDecimal){
                writableMap.putDouble(key,((BigDecimal) obj).doubleValue());
            } else{
                writableMap.putNull(key);
            }
        }
        return writableMap;
    }

    public static void sendEvent(ReactContext reactContext,
                                 String eventName,
                                 @Nullable WritableMap params) {
        // Sends the event through the JavaScript device event emitter under eventName; params may
        // be null.
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }
}
