/*
 * MVP model that sends do-not-disturb requests through the TuyaHomeSdk message instance and
 * reports the outcome to its presenter through BaseModel's resultSuccess and resultError, keyed by
 * the WHAT_ codes. Each public method starts one asynchronous SDK call. On success it sends its OK
 * code with the SDK payload. Only editNodisturbAlarm and noDisturbAddAlarm send a FAIL code; the
 * other methods show at most a debug toast on failure, so the presenter hears nothing. onDestroy
 * calls cancelAll on the message instance.
 */
package com.tuya.smart.message.base.model.nodisturb;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.tuya.smart.sdk.bean.message.NodisturbDevicesBean;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;

public class NodisturbModel extends BaseModel implements INoDisturbModel {
    /**
     * Codes are grouped by hundreds, one group per operation, with OK ending in 01 and FAIL in 02;
     * the presenter tells the replies apart only by these values.
     */
    public static final int WHAT_ADD_NODISTURB_ALARM_OK = 301;
    public static final int WHAT_ADD_NODISTURB_ALARM_FAIL = 302;
    public static final int WHAT_GET_NODISTURB_STATUS_OK = 101;
    public static final int WHAT_GET_NODISTURB_LIST_OK = 401;
    public static final int WHAT_UPDATE_NODISTURB_OK = 601;
    public static final int WHAT_UPDATE_NODISTURB_FAIL = 602;
    public static final int WHAT_GET_NODISTURB_DEVICES_OK = 201;
    public static final int WHAT_SET_NODISTURB_STATUS_OK = 701;
    public static final int WHAT_REMOVE_NODISTURB_OK = 501;

    /**
     * While this is false, none of the debug toasts in the callbacks are shown.
     */
    private boolean TOAST_DEBUG = false;

    /**
     * Kept only so the debug toasts have a context.
     */
    private Context context;

    public NodisturbModel(Context context, SafeHandler safeHandler) {
        super(context, safeHandler);
        this.context = context;
    }

    @Override
    public void editNodisturbAlarm(long timerIds, final String mStartTime, final String mEndTime, final String devIds, final String loops) {
        // Updates the timer timerIds with new start and end times, device ids and loops; on
        // success the SDK's Boolean is passed on unchanged as the payload.
        TuyaHomeSdk.getMessageInstance().modifyDNDWithTimerId(timerIds, mStartTime, mEndTime, devIds, loops, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onError(String errorCode, String error) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "editNodisturbAlarm onFailure:");
                }
                resultError(WHAT_UPDATE_NODISTURB_FAIL, errorCode, error);
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "editNodisturbAlarm onSuccess:");
                }
                resultSuccess(WHAT_UPDATE_NODISTURB_OK, aBoolean);
            }
        });
    }

    @Override
    public void getNoDisturbDeviceList() {
        TuyaHomeSdk.getMessageInstance().getDNDDeviceList(new ITuyaDataCallback<ArrayList<NodisturbDevicesBean>>() {
            @Override
            public void onSuccess(ArrayList<NodisturbDevicesBean> homeListBeans) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "noDisturbDeviceList onSuccess");
                }
                // The payload is the SDK's device list as received; a failure sends nothing, so a
                // waiting presenter gets no reply.
                resultSuccess(WHAT_GET_NODISTURB_DEVICES_OK, homeListBeans);
            }

            @Override
            public void onError(String errorCode, String error) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "noDisturbDeviceList onFailure");
                }
            }
        });
    }

    @Override
    public void getNoDisturbStatus() {
        TuyaHomeSdk.getMessageInstance().getDeviceDNDSetting(new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "noDisturbSetting onSuccess:" + aBoolean);
                }
                // Sends the current setting as a Boolean; a failed read is never reported.
                resultSuccess(WHAT_GET_NODISTURB_STATUS_OK, aBoolean);
            }

            @Override
            public void onError(String errorCode, String error) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "noDisturbStatus onFailure");
                }
            }
        });
    }

    @Override
    public void getNodisturbList() {
        TuyaHomeSdk.getMessageInstance().getDNDList(new ITuyaDataCallback<ArrayList<DeviceAlarmNotDisturbVO>>() {
            @Override
            public void onSuccess(ArrayList<DeviceAlarmNotDisturbVO> deviceAlarmNotDisturbVOS) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "refreshList onSuccess:");
                }
                // Sends the list of DND timers; as with the other getters, failure reports
                // nothing.
                resultSuccess(WHAT_GET_NODISTURB_LIST_OK, deviceAlarmNotDisturbVOS);
            }

            @Override
            public void onError(String errorCode, String error) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "refreshList onFailure");
                }
            }
        });
    }

    @Override
    public void noDisturbAddAlarm(final String mStartTime, final String mEndTime, final String devIds, final String loops) {
        TuyaHomeSdk.getMessageInstance().addDNDWithStartTime(mStartTime, mEndTime, devIds, loops, new ITuyaDataCallback<Long>() {
            @Override
            public void onSuccess(Long aLong) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "noDisturbAddAlarm onSuccess");
                }
                // The Long payload is the value the SDK returns for the newly added timer.
                resultSuccess(WHAT_ADD_NODISTURB_ALARM_OK, aLong);
            }

            @Override
            public void onError(String errorCode, String error) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "noDisturbAddAlarm onFailure");
                }
                resultError(WHAT_ADD_NODISTURB_ALARM_FAIL, errorCode, error);
            }
        });
    }

    @Override
    public void nodisturbSetting(final boolean open) {
        TuyaHomeSdk.getMessageInstance().setDeviceDNDSetting(open, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "noDisturbSetting onSuccess:" + aBoolean);
                }
                // Sends the requested open value, not the SDK's reply, and only when the SDK
                // answers true. A false answer or an error sends nothing, so the presenter's state
                // stays as it was.
                if (aBoolean){
                    resultSuccess(WHAT_SET_NODISTURB_STATUS_OK, open);
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "noDisturbSetting onFailure");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels pending calls on the message instance, so callbacks that have not yet arrived
        // should not reach resultSuccess after teardown.
        TuyaHomeSdk.getMessageInstance().cancelAll();
    }

    @Override
    public void removeNodisturb(long alarmId) {
        // Deletes the DND timer with id alarmId.
        TuyaHomeSdk.getMessageInstance().removeDNDWithTimerId(alarmId, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "removeNodisturbList onSuccess:");
                }
                // Success carries the SDK Boolean; a failed removal is not reported to the
                // presenter.
                resultSuccess(WHAT_REMOVE_NODISTURB_OK, aBoolean);
            }

            @Override
            public void onError(String errorCode, String error) {
                if (TOAST_DEBUG) {
                    ToastUtil.shortToast(context, "removeNodisturbList onFailure:");
                }
            }
        });
    }
}
