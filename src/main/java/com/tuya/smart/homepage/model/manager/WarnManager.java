/*
 * Tracks the latest warning per device for the current family and marks homepage device items with
 * it. The list changes in three ways: requestWarnData fetches and replaces the whole list, the
 * product warning listener adds or replaces one device's entry, and a confirmed server read
 * removes the entry. Fetches and pushes report the list to the stored callback and post
 * EventSender.notifyWarnDataUpdate, while read removal only posts the event. Opening a device
 * panel triggers the server read for that device. onDestroy undoes the registrations and resets
 * the request state.
 */
package com.tuya.smart.homepage.model.manager;

import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.api.IWarningMsgListener;
import com.tuya.smart.home.sdk.bean.WarnMessageBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.homepage.bean.WarnBean;
import com.tuya.smart.homepage.business.WarnBusiness;
import com.tuya.smart.homepage.event.EventSender;
import com.tuya.smart.homepage.utils.ConfigUtil;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.MonitorUIBean;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.panelcaller.api.OnPanelOpenListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Warn数据管理类
 *
 */

public final class WarnManager {

    private static final String TAG = "WarManager";

    /**
     * 结果回调
     */
    private ITuyaResultCallback<List<WarnBean>> mResultCallback;

    /**
     * 请求时对应的homeIdWhenRequest
     */
    private long mFamilyIdWhenRequest = -1;

    /**
     * 打开面板监听
     */
    private OnPanelOpenListener mPanelOpenListener = new OnPanelOpenListener() {
        // The group id is ignored. The 0 passed as the warning id is not used by
        // notifyServerWarnRead, which sends the id of the cached warning.
        @Override
        public void onOpenPanel(String devId, long gid) {
            if (!TextUtils.isEmpty(devId)) {
                notifyServerWarnRead(devId, 0, null);
            }
        }
    };

    /**
     * wran消息监听
     */
    private IWarningMsgListener mWarningListener = new IWarningMsgListener() {
        // Builds the entry from the pushed message, using the last product warning id as its id.
        @Override
        public void onWarnMessageArrived(WarnMessageBean warnMessageBean) {

            WarnBean warningBean = new WarnBean();
            warningBean.setDevId(warnMessageBean.getDevId());
            warningBean.setId(warnMessageBean.getLastProdWarnId());
            warningBean.setLatestWarnTime(warnMessageBean.getLatestWarnTime());
            warningBean.setWarnLevel(warnMessageBean.getWarnLevel());
            L.e(TAG, "IWarningMsgListener " + warningBean);

            // Any older entry for the same device is removed, and the new entry goes to the end of
            // the list.
            WarnBean oldWarnBean = findWarnBean(warnMessageBean.getDevId());
            if (oldWarnBean != null) {
                mWarnList.remove(oldWarnBean);
            }
            // 拿到新的消息后需要加入到列表中
            mWarnList.add(warningBean);
            // The callback receives the live list itself.
            if (mResultCallback != null) {
                mResultCallback.onSuccess(mWarnList);
            }
            EventSender.notifyWarnDataUpdate();
        }
    };

    /**
     * Handles the full fetch. Success replaces the list as a whole; failure leaves the list
     * unchanged and does not call the callback.
     */
    private Business.ResultListener<ArrayList<WarnBean>> mListener = new Business.ResultListener<ArrayList<WarnBean>>() {
        @Override
        public void onSuccess(BusinessResponse businessResponse, ArrayList<WarnBean> result, String s) {
            //获取数据成功
            mWarnList.clear();
            mWarnList.addAll(result);

            if (mResultCallback != null) {
                mResultCallback.onSuccess(mWarnList);
            }

            EventSender.notifyWarnDataUpdate();
        }

        @Override
        public void onFailure(BusinessResponse businessResponse, ArrayList<WarnBean> arrayList, String s) {
            //获取失败
        }
    };
    /**
     * A CopyOnWriteArrayList lets findWarnBean and facadeWarnInfo iterate while listener callbacks
     * change the list.
     */
    private List<WarnBean> mWarnList = new CopyOnWriteArrayList<>();
    private WarnBusiness mWarnBusiness = new WarnBusiness();
    private AbsPanelCallerService mAbsPanelCallerService;
    private AbsFamilyService mAbsFamilyService;

    /**
     * Only the panel-open listener is registered here; the warning listener is registered in
     * requestWarnData. Either service may be absent, and the features that depend on it are then
     * skipped.
     */
    WarnManager() {
        // 注册设备面板打开监听
        mAbsPanelCallerService = (AbsPanelCallerService) MicroServiceManager.getInstance()
            .findServiceByInterface(AbsPanelCallerService.class.getName());
        if (null != mAbsPanelCallerService) {
            mAbsPanelCallerService.registerPanelOpenListener(mPanelOpenListener);
        }

        mAbsFamilyService = (AbsFamilyService) MicroServiceManager.getInstance()
            .findServiceByInterface(AbsFamilyService.class.getName());
    }

    /**
     * Despite the parameter name, the value is a device id, because findWarnBean matches by device
     * id. Nothing is posted if there is no entry.
     */
    private void updateWarnDataByRead(String warningId) {
        WarnBean dataWarnBean = findWarnBean(warningId);
        if (dataWarnBean != null) {
            mWarnList.remove(dataWarnBean);
            EventSender.notifyWarnDataUpdate();
        }
    }

    /**
     * Only device items are touched. Each one either gets a MonitorUIBean built from its warning,
     * with the device id as the worn id, or has the bean cleared so that an old marker does not
     * stay.
     */
    public void facadeWarnInfo(List<HomeItemUIBean> homeItemUIBeanList) {
        for (HomeItemUIBean homeItemUIBean : homeItemUIBeanList) {
            if (ConfigUtil.isDevice(homeItemUIBean.getId())) {
                WarnBean warnBean =
                    findWarnBean(ConfigUtil.parseDevIdFromUIBeanId(homeItemUIBean.getId()));
                if (null != warnBean) {
                    MonitorUIBean monitorUIBean = new MonitorUIBean();
                    monitorUIBean.setLevel(warnBean.getWarnLevel());
                    monitorUIBean.setTimeStamp(warnBean.getLatestWarnTime());
                    monitorUIBean.setWornId(warnBean.getDevId());

                    homeItemUIBean.setMonitorUIBean(monitorUIBean);
                } else {
                    homeItemUIBean.setMonitorUIBean(null);
                }
            }

        }
    }

    /**
     * Returns the first entry for the device, or null for an empty or null id.
     */
    protected WarnBean findWarnBean(String devid) {
        if (!TextUtils.isEmpty(devid)) {

            for (WarnBean warnBean : mWarnList) {
                if (devid.equals(warnBean.getDevId())) {
                    return warnBean;
                }
            }

        }
        return null;
    }

    /**
     * The request goes out only when a cached warning exists for devid and the user plugin, family
     * service and current user are all available; otherwise the method returns without calling the
     * callback. On success the callback runs before the local entry is removed, and a failure is
     * ignored.
     */
    public void notifyServerWarnRead(final String devid, long warningId, final ITuyaResultCallback<Boolean> callback) {
        final WarnBean warnBean = findWarnBean(devid);
        ITuyaUserPlugin userPlugin = PluginManager.service(ITuyaUserPlugin.class);
        if (warnBean != null && userPlugin != null) {
            User user = userPlugin.getUserInstance().getUser();
            if (null != mAbsFamilyService && null != user) {
                mWarnBusiness.warnRead(mAbsFamilyService.getCurrentHomeId(), devid, warnBean.getId(), user.getUid(), new Business.ResultListener<Boolean>() {
                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        // 回调结果
                        if (null != callback) {
                            callback.onSuccess(aBoolean);
                        }

                        // 更新数据
                        updateWarnDataByRead(devid);
                    }

                    @Override
                    public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        // 设置 warnings为已读失败
                    }
                });
            }
        }
    }

    /**
     * Resetting the family id to -1 makes the next requestWarnData register the warning listener
     * again.
     */
    public void onDestroy() {

        if (null != mAbsPanelCallerService) {
            mAbsPanelCallerService.unregisterPanelOpenListener(mPanelOpenListener);
        }
        if (null != mAbsFamilyService && null != mAbsFamilyService.getTuyaHome()) {
            mAbsFamilyService.getTuyaHome().unRegisterProductWarnListener(mWarningListener);
        }

        if (null != mWarnBusiness) {
            mWarnBusiness.onDestroy();
        }

        mResultCallback = null;

        mFamilyIdWhenRequest = -1;

    }

    /**
     * The callback is replaced on every call. The warning listener is registered only when
     * familyId differs from the last request, and the list is fetched on every call.
     */
    public void requestWarnData(long familyId, ITuyaResultCallback<List<WarnBean>> callback) {

        mResultCallback = callback;

        if (familyId != mFamilyIdWhenRequest) {
            if (null != mAbsFamilyService && null != mAbsFamilyService.getTuyaHome()) {
                mAbsFamilyService.getTuyaHome().registerProductWarnListener(mWarningListener);
            }

            mFamilyIdWhenRequest = familyId;
        }

        mWarnBusiness.warnList(familyId, mListener);
    }
}
