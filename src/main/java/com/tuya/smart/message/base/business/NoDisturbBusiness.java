/*
 * Builds the do-not-disturb requests for device alarms. They list, add, edit and remove alarm
 * periods, fetch the devices that can be included, and read or set the global switch. The API
 * names are static constants at the bottom of the class. Each method fills in ApiParams at version
 * 1.0 and hands them to an asynchronous Business helper, which delivers the parsed result to the
 * listener.
 */
package com.tuya.smart.message.base.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.message.base.bean.nodisturb.DeviceAlarmNotDisturbVO;
import com.tuya.smart.message.base.bean.nodisturb.NodisturbDevicesBean;

import java.util.ArrayList;

public class NoDisturbBusiness extends Business {


    /**
     * Sends the period id together with the new start and end times and the device ids. The weekly
     * value goes under the key "loops". The reply is read as a Boolean.
     */
    public void editNodisturbAlarm(long id, String startTime, String endTime, String devIds, String weekly, ResultListener<Boolean> listener) {
        TuyaApiParams params = new ApiParams(API_NODISTURB_UPDATE, "1.0");
        params.putPostData("id", id);
        params.putPostData("startTime", startTime);
        params.putPostData("endTime", endTime);
        params.putPostData("devIds", devIds);
        params.putPostData("loops", weekly);
        asyncRequestBoolean(params, listener);
    }

    /**
     * The reply is parsed as a list of DeviceAlarmNotDisturbVO entries.
     */
    public void getNodisturbList(ResultListener<ArrayList<DeviceAlarmNotDisturbVO>> listener) {
        TuyaApiParams params = new ApiParams(API_NODISTURB_LIST, "1.0");
        params.setSessionRequire(true);
        asyncArrayList(params, DeviceAlarmNotDisturbVO.class, listener);
    }

    /**
     * Uses the same fields as an edit but with no id. The reply is parsed as a Long.
     */
    public void noDisturbAddAlarm(String startTime, String endTime, String devIds, String weekly, ResultListener<Long> listener) {
        TuyaApiParams params = new ApiParams(API_NODISTURB_ADD_ALARM, "1.0");
        params.setSessionRequire(true);
        params.putPostData("startTime", startTime);
        params.putPostData("endTime", endTime);
        params.putPostData("devIds", devIds);
        params.putPostData("loops", weekly);
        asyncRequest(params, Long.class, listener);
    }

    /**
     * Entries are parsed into the NodisturbDevicesBean from the message base bean package. That is
     * a different type from the SDK NodisturbDevicesBean that DeviceSelectAdapter shows, so any
     * conversion between them happens outside this class.
     */
    public void noDisturbDeviceList(ResultListener<ArrayList<NodisturbDevicesBean>> listener) {
        TuyaApiParams params = new ApiParams(API_NODISTURB_DEVICES, "1.0");
        params.setSessionRequire(true);
        asyncArrayList(params, NodisturbDevicesBean.class, listener);
    }

    /**
     * canOpen is posted as the boolean field "open".
     */
    public void noDisturbSetting(boolean canOpen, ResultListener<Boolean> listener) {
        TuyaApiParams params = new ApiParams(API_NODISTURB_SETTING, "1.0");
        params.setSessionRequire(true);
        params.putPostData("open", canOpen);
        asyncRequestBoolean(params, listener);
    }

    public void noDisturbStatus(ResultListener<Boolean> listener) {
        TuyaApiParams params = new ApiParams(API_NODISTURB_STATUS, "1.0");
        params.setSessionRequire(true);
        asyncRequestBoolean(params, listener);
    }

    /**
     * Only delegates to Business.onDestroy; there is no extra cleanup here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * The period is removed by the same numeric id that editNodisturbAlarm uses.
     */
    public void removeNodisturbList(long id, ResultListener<Boolean> listener) {
        TuyaApiParams params = new ApiParams(API_NODISTURB_REMOVE, "1.0");
        params.setSessionRequire(true);
        params.putPostData("id", id);
        asyncRequestBoolean(params, listener);
    }

    /**
     * 获取免打扰列表
     */
    private static final String API_NODISTURB_LIST = "tuya.m.device.alarm.nodisturb.list";

    /**
     * 删除免打扰
     */
    private static final String API_NODISTURB_REMOVE = "tuya.m.device.alarm.nodisturb.remove";

    /**
     * 新增免打扰
     */
    private static final String API_NODISTURB_ADD_ALARM = "tuya.m.device.alarm.nodisturb.add";

    /**
     * 获取可免打扰的设备列表
     */
    private static final String API_NODISTURB_DEVICES = "tuya.m.device.alarm.nodisturb.devices";

    /**
     * 编辑免打扰
     */
    private static final String API_NODISTURB_UPDATE = "tuya.m.device.alarm.nodisturb.update";

    /**
     * 设置免打扰开关
     */
    private static final String API_NODISTURB_SETTING = "tuya.m.device.alarm.nodisturb.setting";

    /**
     * 获取免打扰状态
     */
    private static final String API_NODISTURB_STATUS = "tuya.m.device.alarm.nodisturb.status";


}
