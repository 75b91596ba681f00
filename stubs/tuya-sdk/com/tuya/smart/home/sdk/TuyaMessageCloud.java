// Part of the stand-in for the smart-home cloud SDK (not served): the cloud's message centre, kept
// in memory: the messages (alarms, home events, notices) with their read marks, the
// do-not-disturb periods for device alarms and whether they are on, and each device's push switch.
// It answers TuyaHomeSdk.getMessageInstance() and the message APIs of the Business client
// (TuyaRestCloudApis), on the main thread like the rest of the cloud.
package com.tuya.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.network.CloudApi;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaMessage;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.sdk.bean.message.MessageListBean;
import com.tuya.smart.sdk.bean.message.MessageType;
import com.tuya.smart.sdk.bean.message.NodisturbDevicesBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Messages are kept newest first, and one counter numbers both messages and do-not-disturb
 * periods, so their ids never coincide until reset() restarts it at 1. The plain synchronized
 * methods give the Business side its answers directly. The ITuyaMessage methods read or change the
 * same state under that lock, then post each callback to the main looper, except getDNDDeviceList,
 * which answers from inside the home-list callback. Pages clamp the offset to the list, and a
 * limit of zero or less returns everything from the offset. A device's push status is 1 until set,
 * and outside channels count as open until switched off.
 */
public class TuyaMessageCloud implements ITuyaMessage {

    private static final TuyaMessageCloud INSTANCE = new TuyaMessageCloud();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final List<MessageBean> messages = new ArrayList<>();
    private final List<DeviceAlarmNotDisturbVO> dndPeriods = new ArrayList<>();
    private final Map<String, Integer> pushStatus = new HashMap<>();
    private final Map<String, Boolean> channelOpen = new HashMap<>();
    private final List<String> channelDevices = new ArrayList<>();
    private boolean dndOpen;
    private long nextId = 1;

    public static TuyaMessageCloud getInstance() {
        return INSTANCE;
    }

    /** Forgets every message, period and setting (a fresh cloud). */
    public synchronized void reset() {
        messages.clear();
        dndPeriods.clear();
        pushStatus.clear();
        channelOpen.clear();
        channelDevices.clear();
        dndOpen = false;
        nextId = 1;
    }

    /** A new, unread message of the given kind, as the cloud makes when something happens. */
    public synchronized MessageBean addMessage(MessageType type, String msgSrcId, String title, String content) {
        MessageBean bean = new MessageBean();
        bean.setId(String.valueOf(nextId++));
        bean.setMsgType(type.getType());
        bean.setMsgSrcId(msgSrcId);
        bean.setMsgTypeContent(title);
        bean.setMsgContent(content);
        bean.setTime(System.currentTimeMillis() / 1000);
        bean.setHasNotRead(true);
        messages.add(0, bean);
        return bean;
    }

    // ---- the Business APIs' side (called from TuyaRestCloudApis)

    /** Whether each kind has unread messages: {alarm, family, notification}. */
    public synchronized Map<String, Boolean> hasNew() {
        Map<String, Boolean> result = new HashMap<>();
        result.put("alarm", hasUnread(MessageType.MSG_REPORT.getType()));
        result.put("family", hasUnread(MessageType.MSG_FAMILY.getType()));
        result.put("notification", hasUnread(MessageType.MSG_NOTIFY.getType()));
        return result;
    }

    public synchronized boolean hasAnyUnread() {
        for (MessageBean m : messages) {
            if (m.isHasNotRead()) {
                return true;
            }
        }
        return false;
    }

    public synchronized List<MessageBean> all() {
        return new ArrayList<>(messages);
    }

    /** Marks read the given messages (ids joined with ","), or all of the kind when ids is empty. */
    public synchronized boolean markRead(int msgType, String ids) {
        Set<String> wanted = split(ids);
        for (MessageBean m : messages) {
            if (m.getMsgType() == msgType && (wanted.isEmpty() || wanted.contains(m.getId()))) {
                m.setHasNotRead(false);
            }
        }
        return true;
    }

    /** Removes the messages of the kind with the given ids or sources (both "," joined). */
    public synchronized boolean remove(int msgType, String ids, String msgSrcIds) {
        Set<String> idSet = split(ids);
        Set<String> srcSet = split(msgSrcIds);
        messages.removeIf(m -> m.getMsgType() == msgType
                && (idSet.contains(m.getId()) || (m.getMsgSrcId() != null && srcSet.contains(m.getMsgSrcId()))));
        return true;
    }

    public synchronized List<DeviceAlarmNotDisturbVO> dndList() {
        return new ArrayList<>(dndPeriods);
    }

    public synchronized long dndAdd(String startTime, String endTime, String devIds, String loops) {
        DeviceAlarmNotDisturbVO vo = new DeviceAlarmNotDisturbVO();
        vo.setId(nextId++);
        fill(vo, startTime, endTime, devIds, loops);
        dndPeriods.add(vo);
        return vo.getId();
    }

    public synchronized void dndModify(long id, String startTime, String endTime, String devIds, String loops)
            throws CloudApi.CloudApiException {
        fill(dndPeriod(id), startTime, endTime, devIds, loops);
    }

    public synchronized void dndRemove(long id) throws CloudApi.CloudApiException {
        dndPeriods.remove(dndPeriod(id));
    }

    public synchronized boolean isDndOpen() {
        return dndOpen;
    }

    public synchronized void setDndOpen(boolean open) {
        dndOpen = open;
    }

    public synchronized int pushStatus(String devId) {
        Integer status = pushStatus.get(devId);
        return status == null ? 1 : status;
    }

    public synchronized void setPushStatus(String devId, int status) {
        pushStatus.put(devId, status);
    }

    /** Whether alarms are pushed to an outside channel (e.g. "line"); on until switched off. */
    public synchronized boolean isChannelOpen(String type) {
        Boolean open = channelOpen.get(type);
        return open == null || open;
    }

    public synchronized void setChannelOpen(String type, boolean open) {
        channelOpen.put(type, open);
    }

    /** The devices whose alarms go to the outside channel. */
    public synchronized List<String> channelDevices() {
        return new ArrayList<>(channelDevices);
    }

    public synchronized void setChannelDevices(List<String> devIds) {
        channelDevices.clear();
        channelDevices.addAll(devIds);
    }

    // ---- ITuyaMessage

    @Override
    public void getMessageListByMsgType(int offset, int limit, MessageType type, ITuyaDataCallback<MessageListBean> callback) {
        MessageListBean page;
        synchronized (this) {
            List<MessageBean> of = new ArrayList<>();
            for (MessageBean m : messages) {
                if (m.getMsgType() == type.getType()) {
                    of.add(m);
                }
            }
            page = page(of, offset, limit);
        }
        post(() -> callback.onSuccess(page));
    }

    @Override
    public void getMessageListByMsgSrcId(int offset, int limit, MessageType type, String msgSrcId, boolean markRead,
                                         ITuyaDataCallback<MessageListBean> callback) {
        MessageListBean page;
        synchronized (this) {
            List<MessageBean> of = new ArrayList<>();
            for (MessageBean m : messages) {
                if (m.getMsgType() == type.getType() && msgSrcId != null && msgSrcId.equals(m.getMsgSrcId())) {
                    of.add(m);
                }
            }
            page = page(of, offset, limit);
            if (markRead) {
                for (MessageBean m : of) {
                    m.setHasNotRead(false);
                }
            }
        }
        post(() -> callback.onSuccess(page));
    }

    @Override
    public void getDNDList(ITuyaDataCallback<ArrayList<DeviceAlarmNotDisturbVO>> callback) {
        ArrayList<DeviceAlarmNotDisturbVO> list = new ArrayList<>(dndList());
        post(() -> callback.onSuccess(list));
    }

    /** The devices of each of the user's homes, one entry per home. */
    @Override
    public void getDNDDeviceList(ITuyaDataCallback<ArrayList<NodisturbDevicesBean>> callback) {
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homes) {
                ArrayList<NodisturbDevicesBean> result = new ArrayList<>();
                for (HomeBean home : homes) {
                    NodisturbDevicesBean bean = new NodisturbDevicesBean();
                    bean.setLocationName(home.getName());
                    if (home.getDeviceList() != null) {
                        for (DeviceBean d : home.getDeviceList()) {
                            NodisturbDevicesBean.Device device = new NodisturbDevicesBean.Device();
                            device.setDevId(d.getDevId());
                            device.setDeviceName(d.getName());
                            bean.getDevices().add(device);
                        }
                    }
                    if (!bean.getDevices().isEmpty()) {
                        result.add(bean);
                    }
                }
                callback.onSuccess(result);
            }

            @Override
            public void onError(String errorCode, String error) {
                callback.onError(errorCode, error);
            }
        });
    }

    @Override
    public void addDNDWithStartTime(String startTime, String endTime, String devIds, String loops, ITuyaDataCallback<Long> callback) {
        long id = dndAdd(startTime, endTime, devIds, loops);
        post(() -> callback.onSuccess(id));
    }

    @Override
    public void modifyDNDWithTimerId(long id, String startTime, String endTime, String devIds, String loops,
                                     ITuyaDataCallback<Boolean> callback) {
        try {
            dndModify(id, startTime, endTime, devIds, loops);
            post(() -> callback.onSuccess(true));
        } catch (CloudApi.CloudApiException e) {
            post(() -> callback.onError(e.getCode(), e.getMessage()));
        }
    }

    @Override
    public void removeDNDWithTimerId(long id, ITuyaDataCallback<Boolean> callback) {
        try {
            dndRemove(id);
            post(() -> callback.onSuccess(true));
        } catch (CloudApi.CloudApiException e) {
            post(() -> callback.onError(e.getCode(), e.getMessage()));
        }
    }

    @Override
    public void getDeviceDNDSetting(ITuyaDataCallback<Boolean> callback) {
        boolean open = isDndOpen();
        post(() -> callback.onSuccess(open));
    }

    @Override
    public void setDeviceDNDSetting(boolean open, ITuyaDataCallback<Boolean> callback) {
        setDndOpen(open);
        post(() -> callback.onSuccess(true));
    }

    @Override
    public void cancelAll() {
    }

    // ----

    private boolean hasUnread(int type) {
        for (MessageBean m : messages) {
            if (m.getMsgType() == type && m.isHasNotRead()) {
                return true;
            }
        }
        return false;
    }

    private DeviceAlarmNotDisturbVO dndPeriod(long id) throws CloudApi.CloudApiException {
        for (DeviceAlarmNotDisturbVO vo : dndPeriods) {
            if (vo.getId() == id) {
                return vo;
            }
        }
        throw new CloudApi.CloudApiException("NODISTURB_NOT_EXIST", "no such do-not-disturb period: " + id);
    }

    private static void fill(DeviceAlarmNotDisturbVO vo, String startTime, String endTime, String devIds, String loops) {
        vo.setStartTime(startTime);
        vo.setEndTime(endTime);
        vo.setDevIds(devIds);
        vo.setLoops(loops);
    }

    private static MessageListBean page(List<MessageBean> of, int offset, int limit) {
        MessageListBean page = new MessageListBean();
        int from = Math.min(Math.max(offset, 0), of.size());
        int to = limit <= 0 ? of.size() : Math.min(of.size(), from + limit);
        page.setDatas(new ArrayList<>(of.subList(from, to)));
        page.setTotalCount(of.size());
        return page;
    }

    private static Set<String> split(String joined) {
        Set<String> set = new HashSet<>();
        if (joined != null && !joined.trim().isEmpty()) {
            set.addAll(Arrays.asList(joined.trim().split("\\s*,\\s*")));
        }
        return set;
    }

    private static void post(Runnable r) {
        MAIN.post(r);
    }
}
