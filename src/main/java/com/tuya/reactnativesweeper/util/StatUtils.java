/*
 * Builds analytics parameter maps and sends them through the platform statistics service. Every
 * builder sets device_id, name and status. The variants differ in whether they add error_code,
 * consumption_time or data_length, and error_code is added only under a condition. pushSweeperLog
 * looks up the service through MicroContext and sends the map under an event code.
 */
package com.tuya.reactnativesweeper.util;

import android.text.TextUtils;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class StatUtils {
    /**
     * Values used for the status parameter; buildParamsWithErrorCode compares against FAIL.
     */
    public static final int SUCCESS = 1;
    public static final int FAIL = 0;

    public static Map<String, Object> buildParams(String devId, String name, int status) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("device_id", devId);
        params.put("name", name);
        params.put("status", status);
        return params;
    }

    public static Map<String, Object> buildParams(String devId, String name, int status, String errorCode) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("device_id", devId);
        params.put("name", name);
        params.put("status", status);
        // error_code is included only when it is non-empty, whatever the status.
        if (!TextUtils.isEmpty(errorCode)) {
            params.put("error_code", errorCode);
        }
        return params;
    }

    public static Map<String, Object> buildParamsWithErrorCode(String devId, String name, int status, String errorCode) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("device_id", devId);
        params.put("name", name);
        params.put("status", status);
        // Here error_code depends on status alone: it is added, even if null, only when status
        // equals FAIL.
        if (status == FAIL) {
            params.put("error_code", errorCode);
        }
        return params;
    }

    public static Map<String, Object> buildParams(String devId, String name, Long consumeTime, int status) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("device_id", devId);
        params.put("name", name);
        params.put("status", status);
        // consumeTime may be null; HashMap stores a null value under the key.
        params.put("consumption_time", consumeTime);
        return params;
    }

    public static Map<String, Object> buildParams(String devId, String name, Long consumeTime, Long pointCount, int status) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("device_id", devId);
        params.put("name", name);
        params.put("status", status);
        params.put("consumption_time", consumeTime);
        // pointCount is stored under data_length.
        params.put("data_length", pointCount);
        return params;
    }

    public static void pushSweeperLog(String eventCode, Map<String, Object> params) {

        // The service is looked up before the checks. A null map or an empty event code ends the
        // call without sending, and a missing service means nothing is sent.
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (null == params) {
            return;
        }
        if (TextUtils.isEmpty(eventCode)) {
            return;
        }
        if (statService != null) {
            statService.eventObjectMap(eventCode, params);
        }



    }


}
