/*
 * Uploads analytics events for the device-adding flow through a StatService looked up once from
 * the service manager. A single lazily created instance holds that service. Each typed helper
 * builds a HashMap of named fields and passes it to the two-argument eventUpload, which forwards
 * it and logs it. If the lookup finds no service, every upload call does nothing.
 */
package com.tuya.smart.activator.ui.kit.analysis;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 所有添加设备时，在活动中，需要埋的点都写在这里
 */
public final class TyActivatorEventPointsUploadKit {
    /**
     * Resolved once in the constructor; null means no statistics service is registered, and
     * uploads are then skipped.
     */
    private StatService mStatService;
    /**
     * Marked volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile TyActivatorEventPointsUploadKit instance;
    private static final String TAG = "TyActivatorEventPoints";

    private TyActivatorEventPointsUploadKit() {
        mStatService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
    }

    /**
     * Double-checked locking: the unsynchronized first check avoids taking the lock once the
     * instance exists, and the second check inside the lock stops two threads that both saw null
     * from each building an instance.
     */
    public static TyActivatorEventPointsUploadKit getInstance() {
        if (null == instance) {
            synchronized (TyActivatorEventPointsUploadKit.class) {
                if (null == instance) {
                    instance = new TyActivatorEventPointsUploadKit();
                }
            }
        }
        return instance;
    }

    /**
     * 第三方分类页面
     */
    public void thirdCategoryUpload(String cateName) {
        Map<String, Object> data = new HashMap<>();
        data.put("thirdCategory", cateName);
        eventUpload("ty_ftciuu9rjjf2xqzkn1dwbq2bzhn6rinc", data);
    }

    /**
     * 入口进入配网事件
     *
     * @param categoryName 分类
     */
    public void eventEntryTypeUpload(String categoryName) {
        Map<String, Object> data = new HashMap<>();
        data.put("activatorEntryType", categoryName);
        eventUpload("ty_s1aUN0jWSrnL5TAReEh1Eylc5fWXdpw0", data);
    }

    /**
     * 上报配网项状态
     */
    public void activatorItemStatusUpload(String item) {
        Map<String, Object> data = new HashMap<>();
        data.put("activatorItem", item);
        eventUpload("ty_xLoDoLeSIRLLOsGihDhMT2TKO0zXWqiD", data);
    }

    /**
     * 上报ap配网热点扫描结果页面
     */
    public void apHotSpotPageScanDeviceNumUpload(int size, boolean isGoNext) {
        Map<String, Object> data = new HashMap<>();
        // The count is sent as a string (size 3 becomes "3"), while actionType below stays an
        // integer.
        data.put("thingNum", String.valueOf(size));
        // 1 means the user went on to the next step, 2 means they did not.
        data.put("actionType", isGoNext ? 1 : 2);
        eventUpload("ty_xe13q3sp80et0gdhaxwpnyzdq6abuxb0", data);
    }

    /**
     * 上报配网最终的结果
     */
    public void eventFinishBusinessFlow(int successNum, int failNum) {
        Map<String, Object> data = new HashMap<>();
        data.put("activatorSuccessNum", successNum);
        data.put("activatorFailureNum", failNum);
        eventUpload("ty_xLoDoLeSIRLLOsGihDhMT2TKO0zXWqiD", data);
    }

    /**
     * 上报无额外数据的事件
     */
    public void eventUpload(@NotNull String eventId) {
        if (mStatService != null) {
            mStatService.event(eventId);
        }
    }

    /**
     * 上报携带数据的事件
     */
    public void eventUpload(@NotNull String eventId, Map<String, Object> data) {
        if (mStatService != null) {
            mStatService.eventObjectMap(eventId, data);
            // Logging happens only after an actual upload, so nothing is logged when the service
            // is missing.
            L.d(TAG, "eventId = " + eventId + " , map : " + data.toString());
        }
    }

}
