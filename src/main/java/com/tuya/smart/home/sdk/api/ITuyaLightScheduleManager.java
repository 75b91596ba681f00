/*
 * Per-device light schedule operations: list, enable or disable, delete and save. Each is
 * addressed by a device id and answers through a callback.
 */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.scene.schedule.ScheduleBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

public interface ITuyaLightScheduleManager {
     void getLightScheduleList(long deviceId, String id, ITuyaResultCallback<List<ScheduleBean>> callback);

     void enableLightSchedule(long deviceId, String scheduleId, boolean isEnable, final IResultCallback callback);

     void deleteLightSchedule(long deviceId, String scheduleId, IResultCallback callback);

     /**
      * Save hands a ScheduleBean back through the callback rather than a bare success signal.
      */
     void saveLightSchedule(long deviceId, ScheduleBean scheduleBean, ITuyaResultCallback<ScheduleBean> callback);

}
