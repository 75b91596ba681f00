// Part of the stand-in for the smart-home cloud SDK (not served): the message centre and its
// do-not-disturb settings (TuyaHomeSdk.getMessageInstance()).
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.tuya.smart.sdk.bean.message.MessageListBean;
import com.tuya.smart.sdk.bean.message.MessageType;
import com.tuya.smart.sdk.bean.message.NodisturbDevicesBean;

import java.util.ArrayList;

public interface ITuyaMessage {
    void getMessageListByMsgType(int offset, int limit, MessageType type, ITuyaDataCallback<MessageListBean> callback);

    void getMessageListByMsgSrcId(int offset, int limit, MessageType type, String msgSrcId, boolean markRead,
                                  ITuyaDataCallback<MessageListBean> callback);

    void getDNDList(ITuyaDataCallback<ArrayList<DeviceAlarmNotDisturbVO>> callback);

    void getDNDDeviceList(ITuyaDataCallback<ArrayList<NodisturbDevicesBean>> callback);

    void addDNDWithStartTime(String startTime, String endTime, String devIds, String loops, ITuyaDataCallback<Long> callback);

    void modifyDNDWithTimerId(long id, String startTime, String endTime, String devIds, String loops, ITuyaDataCallback<Boolean> callback);

    void removeDNDWithTimerId(long id, ITuyaDataCallback<Boolean> callback);

    void getDeviceDNDSetting(ITuyaDataCallback<Boolean> callback);

    void setDeviceDNDSetting(boolean open, ITuyaDataCallback<Boolean> callback);

    void cancelAll();
}
