/*
 * Implements three stat-event interfaces by turning camera SDK callbacks into analytics reports on
 * the stat service and raw logs on the log uploader service, both looked up once from the service
 * manager when the class loads. Plain and map events go through private helpers that queue the
 * report on one background thread, so reports run off the caller's thread and in the order they
 * were queued. Full-link calls instead call beginEvent, trackEvent or endEvent directly on the
 * caller's thread, tying the steps of one trace together by the span object passed in. When a
 * service is missing, its reports are not sent.
 */
package com.tuya.smart.camera.biz.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.loguploader.api.LogUploaderService;
import com.tuya.smart.android.camera.sdk.api.ICameraStatEvent;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.camera.utils.L;
import com.tuya.smart.camera.utils.chaos.SdkAppUtils;
import com.tuya.smart.p2p.toolkit.api.IStatEvent;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.statapi.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StatEventWrapper implements IStatEvent, com.tuya.smart.camera.toolkit.api.IStatEvent, ICameraStatEvent {

    public final static String TAG = "StatEventImpl";

    private static final String TYPE_EVENT_NOTE = "Event";

    /**
     * Looked up once at class load and may be null; each path that uses it checks for null first.
     */
    protected static final StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());

    /**
     * One worker thread named IPCCameraLog, shared by all instances; queued reports run one at a
     * time in submission order.
     */
    private static final ExecutorService executorService = Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, "IPCCameraLog"));

    protected static final LogUploaderService logUploaderService = (LogUploaderService) MicroContext.getServiceManager().findServiceByInterface(LogUploaderService.class.getName());

    /**
     * The null check runs before queueing, so nothing is queued without a stat service; the
     * synchronous report then runs on the worker thread with no attribute map.
     */
    private static void event(String event) {
        if (statService != null) {
            execute(() -> statService.reportEventSync(event, TYPE_EVENT_NOTE, null));
        }
    }

    private static void eventObjectMap(String event, Map<String, Object> map) {
        if (statService != null) {
            execute(() -> statService.reportEventSync(event, TYPE_EVENT_NOTE, map));
        }
    }

    /**
     * String-valued maps are copied into an Object-valued map before the report is queued.
     */
    private static void eventStringMap(String event, Map<String, String> map) {
        if (statService != null) {
            execute(() -> statService.reportEventSync(event, TYPE_EVENT_NOTE, transformMap(map)));
        }
    }

    private static void execute(Runnable runnable) {
        executorService.execute(runnable);
    }

    private Context getContext() {
        return TuyaSdk.getApplication();
    }


    /**
     * Copies each entry into a new map; a null or empty source yields an empty map rather than
     * null, so the report always gets a map.
     */
    private static Map<String, Object> transformMap(Map<String, String> srcMap) {
        Map<String, Object> resultMap = new HashMap<>(8);
        if (srcMap != null && srcMap.size() > 0) {
            Iterator<Map.Entry<String, String>> it = srcMap.entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry<String, String> vol = it.next();
                resultMap.put(vol.getKey(), vol.getValue());
            }
        }
        return resultMap;
    }

    @Override
    public String getClientTraceId(String devId) {
        // The millisecond timestamp makes each call give a new id, e.g. devId abc at time 1000
        // gives ipc_p2p_android_abc_1000.
        return "ipc_p2p_android_" + devId + "_" + System.currentTimeMillis();
    }

    @Override
    public String getConnectTraceId(String devId) {
        if (statService != null) {
            // Side effect: puts the stat service into debug mode every time a connect trace id is
            // requested.
            statService.setDebug(true);
        }
        return "ipc_connect_android_" + devId + "_" + System.currentTimeMillis();
    }

    @Override
    public void sendAPMLog(String apmLogType, String apmLogJsonStr) {
        Map<String, Object> params = new HashMap<>();
        //解析各个字段
        try {
            // If the text does not parse, or parses to something that is not a map, the exception
            // is caught and the raw text is sent under the key apmLog instead.
            params = (Map<String, Object>) JSON.parse(apmLogJsonStr);
        } catch (Exception e) {
            L.e(TAG, "sdk log parse error: " + apmLogJsonStr);
            params.put("apmLog", apmLogJsonStr);
        }
        eventObjectMap(apmLogType, params);
    }

    @Override
    public void sendCameraLog(String event, Map<String, Object> map) {
        try {

            // The catch covers only queueing; failures inside the report itself happen later on
            // the worker thread.
            eventObjectMap(event, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendConnectFullLinkLog(String devId, String type, Object spanId, String logJsonStr, String apm) {
        // Logged before the null check, so the step shows in the local log even without a stat
        // service.
        L.d("ConnectFullLinkLog", "trackType: " + type + " step :" + logJsonStr + " sessionTraceId:" + apm);
        if (statService != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("devId", devId);
            params.put("sessionTraceId", apm);

            Map<String, Object> extra = new HashMap<>();
            extra.put("step", logJsonStr);
            extra.put("eventTime", System.currentTimeMillis());

            // begin opens a span under a fixed event id, track adds to and end closes the span
            // given by spanId; any other type is dropped.
            if ("begin".equals(type)) {
                statService.beginEvent("0cfcb2037c334d84f3cf208ae40087d1", spanId, params, extra);
            } else if ("track".equals(type)) {
                statService.trackEvent(spanId, params, extra);
            } else if ("end".equals(type)) {
                statService.endEvent(spanId, params, extra);
            }
        }

    }

    @Override
    public void sendFullLinkLog(String devId, String type, Object spanId, String publicMap, String privateMap, long eventTime) {
        if (statService != null) {
            Map<String, Object> params = new HashMap<>();
            Map<String, Object> extra = new HashMap<>();
            try {
                // On any parse failure both raw strings are added, publicMap to params and
                // privateMap to extra; if only privateMap fails, params keeps its parsed fields
                // plus the raw publicMap.
                params = JSON.parseObject(publicMap);
                extra = JSON.parseObject(privateMap);
            } catch (Exception e) {
                e.printStackTrace();
                params.put("publicMap", publicMap);
                extra.put("privateMap", privateMap);
            }
            // Only track and end are handled here; begin and other types send nothing, so spans
            // are opened by the other methods.
            if ("track".equals(type)) {
                statService.trackEvent(spanId, params, extra);
            } else if ("end".equals(type)) {
                statService.endEvent(spanId, params, extra);
            }

        }
    }

    /**
     * 这里为开始的全链路第一个节点，需要发送开始事件
     */
    @Override
    public void sendFullLinkStartLog(String devId, Object traceId) {
        if (statService != null) {
            try {
                Map<String, Object> params = new HashMap<>();
                params.put("devId", devId);
                Map<String, Object> extra = new HashMap<>();
                extra.put("step", "request_p2p_config");
                // Opens a span keyed by traceId with the fixed first step request_p2p_config;
                // later trackEvent and endEvent calls refer to the span by that object.
                statService.beginEvent("9940ca39689bc17c9bde34aeaa5c91b1", traceId, params, extra);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void sendIPCExtraDataLog(Map<String, Object> map) {
        // Routed through sendCameraLog, so it is queued on the worker thread under a fixed event
        // id.
        sendCameraLog("6373a341d61c14a618387a409549afa6", map);
    }

    @Override
    public void sendIPCSDKVisionLog(String version) {
        try {
            Map<String, Object> params = new HashMap<>(4);
            // App name, package and version come from the SDK application context; the sdks list
            // holds one entry naming this camera SDK and the version passed in.
            params.put("app", SdkAppUtils.getAppName(getContext()));
            params.put("bundleId", SdkAppUtils.getPackageName(getContext()));
            params.put("version", SdkAppUtils.getVersionName(getContext()));

            Map<String, Object> sdkMap = new HashMap<>(2);
            sdkMap.put("sdk", "ipc-camera-v2");
            sdkMap.put("version", version);

            List<Map<String, Object>> sdkList = new ArrayList<>();
            sdkList.add(sdkMap);
            params.put("sdks", sdkList);

            //发送日志
            sendCameraLog("06b261b59a72651eea56b25ad8750a96", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendLog(String event) {
        try {
            event(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendNativeLog(final String content) {
        execute(new Runnable() {
            @Override
            public void run() {
                // The null check runs on the worker thread, so a runnable is queued even when no
                // uploader exists; uploads are serialized with the stat reports.
                if(logUploaderService!=null){
                    logUploaderService.customBuilder(getContext())
                            .data(content)
                            .commit();

                }
            }
        });
    }

    @Override
    public void uploadCameraLog(int errCode, String func) {
        // Reports a failed function with its error code, e.g. func play and errCode -3 produce
        // function=play, errCode=-3.
        Map<String, Object> params = new HashMap<>(3);
        params.put("function", func);
        params.put("errCode", errCode);
        sendCameraLog("3db2038c506d76b19634649836e0147c", params);
    }

    @Override
    public void sendAPMLog(String apmLogType, Map map) {
        try {
            // The raw map is passed on unchecked and copied by transformMap before the report is
            // queued.
            eventStringMap(apmLogType, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void sendIPCSDKVisionLog() {}
}
