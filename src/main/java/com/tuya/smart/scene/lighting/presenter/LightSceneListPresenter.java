/*
 * Keeps a lighting scene list screen in step with the home, its devices and the network by
 * reloading scenes and driving the view. The constructor builds the model around this presenter's
 * handler, then registers listeners with the family service, the device service, the scene
 * managers and the SDK event bus. Many triggers lead to getSceneList: device removal, group add or
 * dissolve, gateway device add, restored network, UI event 909 and family detail. Model results
 * come back through handleMessage, which updates the view. onDestroy undoes the registrations, and
 * the static start flag, shared by every instance, gates reloads from smart updates.
 */
package com.tuya.smart.scene.lighting.presenter;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.tuya.light.android.scene.bean.TuyaLightSceneBean;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.base.event.NetWorkStatusEvent;
import com.tuya.smart.android.base.event.NetWorkStatusEventModel;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.ITuyaHomeResultCallbackEx;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver2;
import com.tuya.smart.commonbiz.api.family.OnFamilyDetailObserver;
import com.tuya.smart.commonbiz.api.family.OnFamilyUpdateToolBarObserver;
import com.tuya.smart.custom.toolbar.TuyaHomeToolbar;
import com.tuya.smart.custom.toolbar.TuyaHomeToolbarConfig;
import com.tuya.smart.home.sdk.api.ILightTuyaHomeSceneManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeSceneManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.interior.api.ILightTuyaScenePlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.interior.api.ITuyaScenePlugin;
import com.tuya.smart.light.scene.data.bean.LightSmartSceneBean;
import com.tuya.smart.light.scene.data.bean.RoomSceneBean;
import com.tuya.smart.light.scene.data.event.LightingSceneTabSwitchEvent;
import com.tuya.smart.light.scene.data.event.LightingSceneTabSwitchModel;
import com.tuya.smart.light.scene.data.manager.LightSceneCacheDataManager;
import com.tuya.smart.light.scene.data.manager.LightSceneDataModelManager;
import com.tuya.smart.light.scene.data.utils.LightSceneUtil;
import com.tuya.smart.scene.lighting.model.ILightSceneListModel;
import com.tuya.smart.scene.lighting.model.LightSceneListModel;
import com.tuya.smart.scene.lighting.view.ISceneListView;
import com.tuya.smart.sdk.api.ILightDevSceneListUpdateListener;
import com.tuya.smart.sdk.api.ISmartUpdateListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.R;
import com.syteno.stencil.event.PersonalInfoEvent;
import com.syteno.stencil.event.UIUpdateEvent;
import com.syteno.stencil.event.type.PersonalInfoEventModel;
import com.syteno.stencil.event.type.UIUpdateEventModel;

import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * The four event interfaces are served because the constructor registers this object on the SDK
 * event bus, which then calls the matching onEvent or onEventMainThread overloads.
 */
public class LightSceneListPresenter extends BasePresenter implements UIUpdateEvent, LightingSceneTabSwitchEvent, NetWorkStatusEvent, PersonalInfoEvent {
    /**
     * handleMessage switches on these message codes, so every value must stay distinct from the
     * others and from the codes the base class handles.
     */
    public static final int MSG_GET_SCENE_LIST_FAIL = 1234;
    public static final int MSG_GET_SCENE_LIST_SUCC = 1235;
    public static final int MSG_SCENE_EXECUTE_FAIL = 1236;
    public static final int MSG_SCENE_EXECUTE_SUCC = 1237;
    public static final int MSG_SCENE_DELETE_FAIL = 1238;
    public static final int MSG_SCENE_DELETE_SUCC = 1239;
    public static final int WHAT_UPDATE_SCENE_SUC = 20002;
    public static final int WHAT_UPDATE_SCENE_FAIL = 20003;
    public static final int WHAT_GET_DEFAULT_BG_SUC = 20005;
    public static final int WHAT_GET_FAMILIES_SUC = 2008;
    private static final String TAG = "LightSceneListPresenter";
    protected ISceneListView mView;
    protected ILightSceneListModel mModel;
    /**
     * Static, so it is shared by all presenters of this class: setStart on one instance changes
     * whether every instance reloads on smart updates. It starts as true.
     */
    private static boolean start = true;
    /**
     * A non-null scene manager field means its listener was registered;
     * registerSmartUpdateListener and onDestroy both check these fields.
     */
    ITuyaScenePlugin iTuyaScenePlugin;
    ITuyaHomeSceneManager iTuyaHomeSceneManager;
    ILightTuyaScenePlugin iLightTuyaScenePlugin;
    ILightTuyaHomeSceneManager iLightTuyaHomeSceneManager;
    private AbsFamilyService mAbsFamilyService;
    private AbsDeviceService mAbsDeviceService;
    private Timer mCommandTimer;
    /**
     * Set only by the WHAT_GET_FAMILIES_SUC message.
     */
    private int mCurrentFamilies=0;

    public LightSceneListPresenter(Activity activity, ISceneListView view) {
        super(activity);
        // The model must exist before any listener below can fire, because the listeners reach it
        // through getSceneList.
        mModel = new LightSceneListModel(activity, mHandler);
        mView = view;
        mAbsFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        // Only Fragment views get scene manager listeners. For other views both manager fields
        // stay null, so onDestroy skips unregistering them.
        if (view instanceof Fragment) {
            registerSmartUpdateListener();
        }
        if (mAbsFamilyService != null) {
            mAbsFamilyService.registerFamilyShiftObserver(observer);
            mAbsFamilyService.registerFamilyUpdateToolBarObserver(updateToolBarObserver);
        }
        mAbsDeviceService = (AbsDeviceService) MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
        if (mAbsDeviceService != null) {
            mAbsDeviceService.registerDeviceServiceListener(mDeviceServiceListener);
        }
        // Paired with the unregister in onDestroy; without it none of the onEvent overloads would
        // be called.
        TuyaSmartSdk.getEventBus().register(this);

        mCommandTimer = new Timer();

        if (mAbsFamilyService != null) {
            // Every time the current family's detail arrives, the scene list is reloaded, subject
            // to the home id check in getSceneList.
            mAbsFamilyService.registerFamilyDetailObserver(new OnFamilyDetailObserver() {
                @Override
                public void onGetCurrentFamilyDetail(HomeBean familyBean) {
                    getSceneList();
                }
            });
        }
    }

    /**
     * Smart updates reload the list only while the shared static start flag is true. Collection
     * updates are ignored.
     */
    private ISmartUpdateListener mSmartUpdateListener = new ISmartUpdateListener() {
        @Override
        public void onSmartUpdateListener() {
            if (start)
                getSceneList();
        }

        @Override
        public void onCollectionsUpdateListener() {

        }
    };

    /**
     * Device scene list pushes only refresh the cache manager and do not trigger a request to the
     * model.
     */
    private ILightDevSceneListUpdateListener mDevSceneListUpdateListener = new ILightDevSceneListUpdateListener() {
        @Override
        public void onDevSceneListUpdate(List<TuyaLightSceneBean> list) {
            updateCache(list);
        }
    };

    private OnDeviceServiceListener mDeviceServiceListener = new OnDeviceServiceListener() {
        @Override
        public void onDeviceRemoved(String devId) {
            getSceneList();
        }

        @Override
        public void onDeviceNameChanged(String devId, String newName) {

        }

        // Looks up the home plugin for each added id and reloads once for each gateway-type device
        // found. For example, three added gateway devices cause three getSceneList calls, while
        // plain devices or ids with no DeviceBean cause none.
        @Override
        public void onDevicesAdd(List<String> roomDevIds, boolean isOnlyAddRoom) {
            if (roomDevIds != null && !roomDevIds.isEmpty()) {
                for (String devId : roomDevIds) {
                    ITuyaHomePlugin homePlugin = PluginManager.service(ITuyaHomePlugin.class);
                    if (homePlugin != null) {
                        DeviceBean deviceBean = homePlugin.getDataInstance().getDeviceBean(devId);
                        if (deviceBean != null) {
                            if (deviceBean.is433Wifi() || deviceBean.isZigBeeWifi() || deviceBean.isSigMeshWifi() || deviceBean.isBleMeshWifi() || deviceBean.isBlueMeshWifi()) {
                                getSceneList();
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onGroupAdd(long groupId) {
            getSceneList();
        }

        @Override
        public void onGroupDissolved(long groupId) {
            getSceneList();
        }

        @Override
        public void onGroupNameChanged(long groupId, String newName) {
        }

        @Override
        public void onShareDeviceChanged(List<DeviceBean> shareDeviceBeans) {
        }

        @Override
        public void onShareGroupChanged(List<GroupBean> result) {
        }

        @Override
        public void onShareFamilyRemoved() {
        }
    };

    /**
     * Turns network availability into a tip. The -1 passed when hiding is never used, because
     * networkTip only reads the error id in its show branch.
     */
    private void netStatusCheck(boolean networkok) {
        if (networkok) {
            networkTip(true, -1);
        } else {
            networkTip(false, R.string.ty_no_net_info);
        }
    }

    private void networkTip(boolean networkok, int werr) {
        if (networkok) {
            mView.hideNetWorkTipView();
        } else {
            mView.showNetWorkTipView(werr);
        }
    }

    /**
     * A family shift renames the title and also resets the tabs to position 0, because the old
     * family's tab positions no longer apply.
     */
    private OnFamilyChangeExObserver2 observer = new OnFamilyChangeExObserver2() {
        @Override
        public void onCurrentFamilyNameChanged(String familyName) {

            mView.updateFamilyName(familyName);
        }

        @Override
        public void onFamilyShift(long id, String name) {
            mView.updateFamilyName(name);
            mView.switchTabByPos(0,true);
        }

        @Override
        public void onNotifyAvailableFamiliesChanged(List<HomeBean> availableFamilies, HomeBean currentFamiliy) {
            if (currentFamiliy != null) {
                mView.updateFamilyName(currentFamiliy.getName());
            } else if (showFamilyManageOnly() && availableFamilies != null && availableFamilies.size() == 1) {
                HomeBean familyBean = availableFamilies.get(0);
                mView.updateFamilyName(familyBean.getName());
            }
        }

        @Override
        public void onCurrentFamilyRemoved(long id, String name, boolean removedByCurrentUser) {

        }

        @Override
        public void onNotifyNoneFamily() {

        }

        @Override
        public void onNotifyNoneFamily(boolean b) {

        }
    };

    /**
     * Passes the family service's toolbar visibility straight to the view.
     */
    private OnFamilyUpdateToolBarObserver updateToolBarObserver = new OnFamilyUpdateToolBarObserver() {
        @Override
        public void onToolbarUpdate(boolean isShowFamilyToolbar) {
            mView.isShowFamilyTitle(isShowFamilyToolbar);
        }
    };



    /**
     * The null checks on the manager fields make a repeated call register nothing new. A missing
     * plugin leaves its manager null, and that listener is then never registered.
     */
    private void registerSmartUpdateListener() {
        iTuyaScenePlugin = PluginManager.service(ITuyaScenePlugin.class);
        iLightTuyaScenePlugin = PluginManager.service(ILightTuyaScenePlugin.class);
        if (iTuyaScenePlugin != null && iTuyaHomeSceneManager == null) {
            iTuyaHomeSceneManager = iTuyaScenePlugin.getSceneManagerInstance();
            iTuyaHomeSceneManager.registerSmartUpdateListener(mSmartUpdateListener);
        }
        if (iLightTuyaScenePlugin != null && iLightTuyaHomeSceneManager == null) {
            iLightTuyaHomeSceneManager = iLightTuyaScenePlugin.getLightSceneManagerInstance();
            iLightTuyaHomeSceneManager.reisterDevSceneListUpdateListener(mDevSceneListUpdateListener);
        }
    }

    private void requestHomeDetailData() {
        // Fetch the home details, then reload the scene list
        if (mAbsFamilyService != null) {
            mAbsFamilyService.getHomeDetail(mITuyaHomeResultCallback, false);
        }
    }

    /**
     * Reloads on success whatever stillRollback is. An error is only logged, so the view is not
     * told and no loading state is cleared.
     */
    private ITuyaHomeResultCallbackEx mITuyaHomeResultCallback = new ITuyaHomeResultCallbackEx() {
        @Override
        public void onSuccess(HomeBean bean, boolean stillRollback) {
            getSceneList();
        }

        @Override
        public void onError(String errorCode, String error) {
            L.d(TAG, "mITuyaHomeResultCallback onError errorCode " + errorCode + " errorMsg " + error);
        }
    };

    private void updateCache(List<TuyaLightSceneBean> sceneBeanList) {
        LightSceneCacheDataManager.getInstance().updateCaches(sceneBeanList);
    }

    /**
     * A home id of 0 means no home is selected. The method then returns without asking the model
     * and without touching the view.
     */
    public void getSceneList() {
        if (LightSceneUtil.getHomeId() == 0)
            return;
        getSceneListNeedRefresh(false);
    }

    /**
     * The request is issued before loadStart when needRefresh is true. The matching loadFinish
     * comes from MSG_GET_SCENE_LIST_SUCC or MSG_GET_SCENE_LIST_FAIL in handleMessage. Unlike
     * getSceneList, this method has no home id check.
     */
    public void getSceneListNeedRefresh(boolean needRefresh) {
        mModel.requestSceneList();
        if (needRefresh) {
            mView.loadStart();
        }
    }

    /**
     * Delegates to the model, which owns the scene map.
     */
    public Map<String, LightSmartSceneBean> getSceneMap() {
        return mModel.getSceneMap();
    }

    @Override
    public boolean handleMessage(Message msg) {
        final Result obj;
        Map map;
        switch (msg.what) {
            case WHAT_GET_FAMILIES_SUC:
                // Expects a Result whose obj is an Integer; any other payload causes a
                // ClassCastException here.
                mCurrentFamilies = ((Integer)(((Result) msg.obj).obj)).intValue();
                break;
            case MSG_GET_SCENE_LIST_SUCC:
                mView.loadFinish();
                mView.updateSceneList();
                break;
            case MSG_GET_SCENE_LIST_FAIL:
                mView.loadFinish();
                break;
            case WHAT_UPDATE_SCENE_SUC:
                break;
            case WHAT_UPDATE_SCENE_FAIL:
                // Expects a Result wrapping a map with an "error" string. A null map means the
                // view is not told.
                map = (Map) ((Result) msg.obj).getObj();
                if (null != map) {
                    String error = (String) map.get("error");
                    mView.updateFail(error);
                }
                break;
            case MSG_SCENE_EXECUTE_SUCC:
                mView.showToast(com.tuya.smart.scene.lighting.R.string.ty_smart_scene_start_succ);
                break;
            case MSG_SCENE_EXECUTE_FAIL:
                break;
            case MSG_SCENE_DELETE_SUCC:
                // A successful delete only ends the loading state; this branch does not reload the
                // list.
                mView.loadFinish();
                break;
            case MSG_SCENE_DELETE_FAIL:
                obj = (Result) msg.obj;
                // Shows the error text carried by the failed Result.
                mView.showToast(obj.getError());
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSmartSdk.getEventBus().unregister(this);
        if (mModel != null) {
            mModel.onDestroy();
        }
        if (mSmartUpdateListener != null && iTuyaHomeSceneManager != null) {
            iTuyaHomeSceneManager.unRegisterSmartUpdateListener(mSmartUpdateListener);
            mSmartUpdateListener = null;
            iTuyaHomeSceneManager = null;
        }
        if (mDevSceneListUpdateListener != null && iLightTuyaHomeSceneManager != null) {
            iLightTuyaHomeSceneManager.unRegisterDevSceneListUpdateListener(mDevSceneListUpdateListener);
            mDevSceneListUpdateListener = null;
            iLightTuyaHomeSceneManager = null;
        }
        if (mAbsFamilyService != null) {
            mAbsFamilyService.unRegisterFamilyShiftObserver(observer);
            mAbsFamilyService.unRegisterFamilyUpdateToolBarObserver(updateToolBarObserver);
        }

        if (mAbsDeviceService != null) {
            mAbsDeviceService.unregisterDeviceServiceListener(mDeviceServiceListener);
        }

        if (mCommandTimer != null) {
            // Cancelling the timer discards any tasks still scheduled on it, and the timer cannot
            // be used again.
            mCommandTimer.cancel();
        }
    }

    @Override
    public void onEvent(PersonalInfoEventModel personalInfoEventModel) {
        mView.updateIcon();
    }

    @Override
    public void onEventMainThread(UIUpdateEventModel uiUpdateEventModel) {
        // Of all UI update events, only type 909 triggers a reload.
        if (uiUpdateEventModel.getTpye() == 909) {
            getSceneList();
        }
    }

    public void requestDefaultBgs() {
        mModel.requestDefaultBgs();
    }

    /**
     * Writes the static field, which affects every presenter instance.
     */
    public void setStart(boolean isStart) {
        start = isStart;
    }

    /**
     * Returns false when the default toolbar has no config.
     */
    public boolean showFamilyManageOnly() {
        TuyaHomeToolbarConfig config = TuyaHomeToolbar.getDefault().getConfig();
        if (config != null) {
            return config.showFamilyManageOnly();
        }
        return false;
    }

    public void updateFamilyName() {
        // A current home id of 0 means no home, so the title is left unchanged.
        if (mAbsFamilyService != null && 0 != mAbsFamilyService.getCurrentHomeId())
            mView.updateFamilyName(mAbsFamilyService.getCurrentHomeName());
    }

    @Override
    public void onEvent(LightingSceneTabSwitchModel switchModel) {
        List<RoomSceneBean> roomSceneBeanList = LightSceneDataModelManager.getInstance().getRoomSceneBeans();
        if (roomSceneBeanList != null && !TextUtils.isEmpty(switchModel.getRoomId())) {
            for (int i = 0; i < roomSceneBeanList.size(); i++) {
                if (TextUtils.equals(switchModel.getRoomId(), String.valueOf(roomSceneBeanList.get(i).getRoomBean().getRoomId()))) {
                    mView.switchTabByPos(i,true);
                }
            }
        }
    }

    @Override
    public void onEvent(NetWorkStatusEventModel netWorkStatusEventModel) {
        netStatusCheck(netWorkStatusEventModel.isAvailable());
        if (netWorkStatusEventModel.isAvailable()) {
            getSceneList();
        }
    }
}
