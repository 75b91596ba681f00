/*
 * Builds and saves lighting scenes for the current home, and loads the data that the create and
 * edit screens show. Rooms come from the home plugin's cache or a home-detail fetch, are turned
 * into area beans sorted by display order, and are passed through the scene SDK's requestAreas
 * before being stored as RoomCheckBeans. requestDetail and checkEditSceneTask match a scene's
 * parent region against those stored rooms, so requestRoomBeans must have succeeded first.
 * Function lists chain into a situation request that signals through the handler, and every other
 * result goes out through resultSuccess or resultError with a numeric code.
 */
package com.tuya.smart.scene.lighting.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.light.android.callback.ITuyaLightResultCallback;
import com.tuya.light.android.scene.bean.TuyaLightAreaBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneActionBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneFunctionBean;
import com.tuya.light.android.scene.bean.TuyaLightScenePreviewResultBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationDataBean;
import com.tuya.light.android.scene.enums.TuyaLightScenePreviewType;
import com.tuya.light.android.scene.enums.TuyaLightSceneType;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.scene.TuyaLightSceneSdk;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.scene.LightingScenePreviewBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.light.scene.data.bean.LightSmartSceneBean;
import com.tuya.smart.light.scene.data.bean.RoomCheckBean;
import com.tuya.smart.light.scene.data.bean.ScheduleChangeModel;
import com.tuya.smart.light.scene.data.manager.LightSceneCacheDataManager;
import com.tuya.smart.light.scene.data.manager.LightSceneDataModelManager;
import com.tuya.smart.light.scene.data.utils.LightSceneUtil;
import com.tuya.smart.light.scene.data.utils.TuyaStatUtil;
import com.tuya.smart.light.scene.view.data.FunctionData;
import com.tuya.smart.light.scene.view.data.LightSceneActionItem;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the lists that the asynchronous callbacks fill and that the view layer reads back through
 * getters once a success code or handler message arrives, so the getters return whatever the
 * latest finished request left behind.
 */
public class LightingSceneCreateModel extends BaseModel {

    /**
     * Replaced with a fresh list at the start of each function-list request and stays null until
     * the first such request.
     */
    private List<TuyaLightSceneFunctionBean> mFunctionListBeans;
    // 如果返回多个情景数组，所有情景数组同一处理
    private List<TuyaLightSceneSituationBean> mSituationBeans = new ArrayList<>();
    /**
     * Becomes true during requestRoomBeans once a room with at least one device or group has been
     * found; after that, every later room is left unchecked.
     */
    private boolean isDefaultChecked = false;
    /**
     * Rebuilt only when requestRoomBeans fully succeeds and stays empty until then, so room
     * lookups by region id find nothing before that point.
     */
    private List<RoomCheckBean> mRoomCheckBeans = new ArrayList<>();
    /**
     * Filled by requestDetail with one item per group and device of the scene's room, in display
     * order.
     */
    private List<LightSceneActionItem> mEditItems = new ArrayList<>();


    public LightingSceneCreateModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
    }

    /**
     * 检查正在编辑的场景中是否有动作指向其所在区域中已不存在的设备/组
     */
    private boolean checkEditSceneTask() {
        // The current edit bean is the one requestDetail stores, so this check relies on
        // requestDetail having succeeded; a null bean would throw at the region comparison.
        LightSmartSceneBean curEditBean = LightSceneDataModelManager.getInstance().getCurEditLightSmartSceneBean();
        boolean hasMissing = false;
        for (RoomCheckBean roomCheckBean : getRoomCheckBeans()) {
            TuyaLightAreaBean roomBean = roomCheckBean.getRoomBean();
            // The room id is compared as its decimal string, so a room id of 12 matches a parent
            // region id of "12".
            if (TextUtils.equals(curEditBean.getParentRegionId(), String.valueOf(roomBean.getRoomId()))) {
                List<GroupBean> groupList = roomBean.getGroupList();
                List<DeviceBean> deviceList = roomBean.getDeviceList();
                for (TuyaLightSceneActionBean action : curEditBean.getActions()) {
                    boolean found;
                    // Device actions are looked up by device id and group actions by group id;
                    // actions with any other executor are never treated as missing.
                    if ("lightDevice".equals(action.getActionExecutor())) {
                        found = false;
                        for (DeviceBean deviceBean : deviceList) {
                            if (TextUtils.equals(String.valueOf(deviceBean.getDevId()), action.getEntityId())) {
                                found = true;
                            }
                        }
                    } else if ("lightGroup".equals(action.getActionExecutor())) {
                        found = false;
                        for (GroupBean groupBean : groupList) {
                            if (TextUtils.equals(String.valueOf(groupBean.getId()), action.getEntityId())) {
                                found = true;
                            }
                        }
                    } else {
                        found = true;
                    }
                    if (!found) {
                        hasMissing = true;
                        // This break leaves only the action loop; other rooms are still scanned,
                        // but the result cannot go back to false.
                        break;
                    }
                }
            }
        }
        return hasMissing;
    }

    /**
     * Sends the actions with their origin and target brightness percent for a live preview; a
     * failure is reported with code 19 and the SDK's preview result with code 20.
     */
    public void lightingSceneBrightPreview(LightingScenePreviewBean sceneBean) {
        TuyaLightSceneSdk.getTuyaLightSceneManagerInstance().lightSceneBrightPreview(LightSceneUtil.getHomeId(), sceneBean.getActions(), sceneBean.getOriginPercent(), sceneBean.getTargetPercent(), new ITuyaLightResultCallback<TuyaLightScenePreviewResultBean>() {
            @Override
            public void onFailure(String code, String message) {
                resultError(19, code, message);
            }

            @Override
            public void onSuccess(TuyaLightScenePreviewResultBean result) {
                resultSuccess(20, result);
            }
        });
    }

    public void previewScene(LightingScenePreviewBean sceneBean) {
        // Single is used whenever the bean's type value matches none of the enum values.
        TuyaLightScenePreviewType type = TuyaLightScenePreviewType.Single;
        for (TuyaLightScenePreviewType temp : TuyaLightScenePreviewType.values()) {
            if (sceneBean.getType() == temp.getValue()) {
                type = temp;
                break;
            }
        }
        // Only failures (code 7) reach the presenter; on success the preview's failed actions are
        // sent as a stats event and no result code is sent.
        TuyaLightSceneSdk.getTuyaLightSceneManagerInstance().previewLightScene(LightSceneUtil.getHomeId(), sceneBean.getActions(), sceneBean.getParentRegionId(), type, new ITuyaLightResultCallback<TuyaLightScenePreviewResultBean>() {
            @Override
            public void onFailure(String code, String message) {
                resultError(7, code, message);
            }

            @Override
            public void onSuccess(TuyaLightScenePreviewResultBean result) {
                Map<String, Object> map = new HashMap<>();
                List<Object> list = result.getFailActions();//这里获取执行失败的设备id和组id
                for (int i = 0; i < list.size(); i++) {
                    map.put("device_id", list.get(i));
                }
                TuyaStatUtil.sendTianYanEvent("ty_x223k0KCLUX0BqYVA0qFA2qW50p3t0Ik", map);
            }
        });
    }

    /**
     * 获取指定空间下的设备/组
     */
    private void getLightAreaList(final long homeId, final ITuyaLightResultCallback<ArrayList<TuyaLightAreaBean>> callback) {
        // When the home plugin service is unavailable, the callback is never invoked, so the
        // caller gets neither success nor failure.
        ITuyaHomePlugin plugin = PluginManager.service(ITuyaHomePlugin.class);
        if (plugin != null) {
            final List<RoomBean> homeRoomList = plugin.getDataInstance().getHomeRoomList(homeId);
            // The cached room list is used when it has entries; otherwise the rooms are fetched
            // from the home detail.
            if (homeRoomList == null || homeRoomList.isEmpty()) {
                plugin.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean bean) {
                        List<RoomBean> list = bean.getRooms();
                        // A home detail with no rooms also ends without calling the callback.
                        if (list != null && !list.isEmpty()) {
                            fillCheckBeans(list, callback);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        callback.onFailure(errorCode, errorMsg);
                    }
                });
            } else {
                fillCheckBeans(homeRoomList, callback);
            }
        }
    }

    /**
     * 填充creadtBeans，并且排序
     *
     * @param roomBeans
     * @param callback
     */
    private void fillCheckBeans(List<RoomBean> roomBeans, ITuyaLightResultCallback<ArrayList<TuyaLightAreaBean>> callback) {
        // Each room becomes an unchecked area bean with its own new device and group lists, so
        // null or empty source lists end up as empty lists.
        ArrayList<TuyaLightAreaBean> areaBeans = new ArrayList<>();
        for (RoomBean roomBean : roomBeans) {
            TuyaLightAreaBean tuyaLightAreaBean = new TuyaLightAreaBean(roomBean);
            tuyaLightAreaBean.setChecked(false);
            List<DeviceBean> list = roomBean.getDeviceList();
            List<DeviceBean> temp = new ArrayList<>();
            if (list != null && !list.isEmpty()) {
                for (DeviceBean deviceBean : list) {
                    temp.add(deviceBean);
                }
            }
            tuyaLightAreaBean.setDeviceList(temp);
            List<GroupBean> temGroup = new ArrayList<>();
            List<GroupBean> list1 = roomBean.getGroupList();
            if (list1 != null && !list1.isEmpty()) {
                for (GroupBean deviceBean : list1) {
                    temGroup.add(deviceBean);
                }
            }
            tuyaLightAreaBean.setGroupList(temGroup);
            // devices
            List<DeviceBean> srcDevices = tuyaLightAreaBean.getDeviceList();
            // Sorts ascending by display order, so orders 3, 1, 2 become 1, 2, 3; Collections.sort
            // is stable, so ties keep their source order.
            Collections.sort(srcDevices, new Comparator<DeviceBean>() {
                @Override
                public int compare(DeviceBean o1, DeviceBean o2) {
                    if (o1.getDisplayOrder() > o2.getDisplayOrder()) {
                        return 1;
                    } else if (o1.getDisplayOrder() < o2.getDisplayOrder()) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
            tuyaLightAreaBean.setDeviceList(srcDevices);
            // group
            List<GroupBean> srcGroups = tuyaLightAreaBean.getGroupList();
            Collections.sort(srcGroups, new Comparator<GroupBean>() {
                @Override
                public int compare(GroupBean o1, GroupBean o2) {
                    if (o1.getDisplayOrder() > o2.getDisplayOrder()) {
                        return 1;
                    } else if (o1.getDisplayOrder() < o2.getDisplayOrder()) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
            tuyaLightAreaBean.setGroupList(srcGroups);
            areaBeans.add(tuyaLightAreaBean);
        }
        // Called once with every room, in the same order as the input room list.
        callback.onSuccess(areaBeans);
    }


    /**
     * Asks the scene SDK about the schedule binding for this device in the current home; the
     * Boolean answer goes out with code 16 and a failure with code 8.
     */
    public void checkBind(String devId) {
        TuyaLightSceneSdk.getTuyaLightSceneManagerInstance().lightSceneBindSchedule(LightSceneUtil.getHomeId(), devId, new ITuyaLightResultCallback<Boolean>() {
            @Override
            public void onFailure(String code, String message) {
                resultError(8, code, message);
            }

            @Override
            public void onSuccess(Boolean result) {
                resultSuccess(16, result);
            }
        });

    }

    /**
     * Failure also uses code 8, which it shares with checkBind.
     */
    public void deleteScene(final String id) {
        TuyaLightSceneSdk.newLightSceneInstance(id).deleteLightScene(LightSceneUtil.getHomeId(), new ITuyaLightResultCallback() {
            @Override
            public void onFailure(String code, String message) {
                resultError(8, code, message);
            }

            @Override
            public void onSuccess(Object o) {
                // The schedule-change event is posted on the event bus before the presenter hears
                // of the deletion through code 9, which carries the deleted id.
                TuyaSdk.getEventBus().post(new ScheduleChangeModel());
                resultSuccess(9, id);
            }
        });
    }

    /**
     * 保存场景数据
     *
     * @param homeId   家庭Id
     * @param sceneBean 要保存的场景
     */
    public void saveScene(long homeId, LightSmartSceneBean sceneBean) {
        // A scene without a name or an icon is dropped here with no result code, so the caller
        // gets no callback at all.
        if (TextUtils.isEmpty(sceneBean.getName()) || TextUtils.isEmpty(sceneBean.getIcon())) {
            return;
        }
        TuyaLightSceneBean data = new TuyaLightSceneBean();
        data.setSceneId(sceneBean.getId());
        data.setCode(sceneBean.getCode());
        data.setActions(sceneBean.getActions());
        data.setParentRegionId(sceneBean.getParentRegionId());
        data.setIcon(sceneBean.getIcon());
        data.setSort(sceneBean.getSort());
        // Scenes saved here always get the Custom scene type, whatever type the source bean had.
        data.setSceneType(TuyaLightSceneType.Custom.getValue());
        data.setName(sceneBean.getName());
        // An empty id means the scene has never been saved and is created; otherwise the existing
        // scene is edited. Both paths report code 3 with the saved scene's parent region id, or
        // code 4 on failure.
        if (TextUtils.isEmpty(sceneBean.getId())) {
            TuyaLightSceneSdk.getTuyaLightSceneManagerInstance().createLightScene(
                    homeId,
                    data.getParentRegionId(),
                    data.getName(),
                    data.getIcon(),
                    data.getActions(),
                    new ITuyaLightResultCallback<TuyaLightSceneBean>() {
                        @Override
                        public void onFailure(String code, String message) {
                            resultError(4, code, message);
                        }

                        @Override
                        public void onSuccess(TuyaLightSceneBean result) {
                            TuyaStatUtil.sendTianYanEvent("ty_C1v8G9eYm6Ek9brGW1DxU3LNgKG8U9U0");
                            resultSuccess(3, result.getParentRegionId());
                        }
                    });
        } else {
            TuyaLightSceneSdk.getTuyaLightSceneManagerInstance().editLightScene(homeId, data, new ITuyaLightResultCallback<TuyaLightSceneBean>() {
                @Override
                public void onFailure(String code, String message) {
                    resultError(4, code, message);
                }

                @Override
                public void onSuccess(TuyaLightSceneBean result) {
                    TuyaStatUtil.sendTianYanEvent("ty_qAo2thZ0zfrFBgKQrkV2g2HTOM8DjaJF");
                    resultSuccess(3, result.getParentRegionId());
                }
            });
        }

    }

    /**
     * 获取功能列表
     */
    @SuppressLint("JavaChineseString")
    public void requestFunctionList(final DeviceBean deviceBean) {
        // Failure reports code 2; success does not report directly but continues into the
        // situation request, whose handler message ends the sequence.
        mFunctionListBeans = new ArrayList<>();
        TuyaLightSceneSdk.getTuyaLightSceneManagerInstance().getLightSceneFunctionList(LightSceneUtil.getHomeId(), deviceBean.getDevId(), new ITuyaLightResultCallback<ArrayList<TuyaLightSceneFunctionBean>>() {
            @Override
            @SuppressLint("JavaChineseString")
            public void onFailure(String code, String message) {
                resultError(2, code, message);
            }

            @Override
            public void onSuccess(ArrayList<TuyaLightSceneFunctionBean> list) {
                mFunctionListBeans.addAll(list);
                requestSitautionList(deviceBean.getDevId());
            }
        });
    }

    @SuppressLint("JavaChineseString")
    public void requestFunctionListByGroup(final GroupBean groupBean) {
        mFunctionListBeans = new ArrayList<>();
        TuyaLightSceneSdk.getTuyaLightSceneManagerInstance().getLightSceneFunctionListByGroup(LightSceneUtil.getHomeId(), groupBean.getId(), new ITuyaLightResultCallback<ArrayList<TuyaLightSceneFunctionBean>>() {
            @Override
            public void onFailure(String code, String message) {
                resultError(2, code, message);
            }

            @Override
            public void onSuccess(ArrayList<TuyaLightSceneFunctionBean> list) {
                mFunctionListBeans.addAll(list);
                // A group's situations are requested with its first member's device id, or with an
                // empty id when the group has no member devices.
                if (groupBean.getDeviceBeans() == null || groupBean.getDeviceBeans().isEmpty()) {
                    requestSitautionList("");
                } else {
                    requestSitautionList(groupBean.getDeviceBeans().get(0).getDevId());
                }
            }
        });
    }


    /**
     * Both outcomes post handler message 1 after 300 ms. On error mSituationBeans keeps its
     * previous contents, so the receiver cannot tell the two cases apart from the message alone.
     */
    private void requestSitautionList(String devId) {
        LightSceneDataModelManager.getInstance().requestLightSituation(devId, new LightSceneCacheDataManager.SituationRequestListener() {
            @Override
            public void onSuc(List<TuyaLightSceneSituationBean> list) {
                // Each situation's dpCode is copied onto every one of its data entries so that an
                // entry can be used on its own later.
                for (TuyaLightSceneSituationBean temp : list) {
                    String dpCode = temp.getDpCode();
                    for (TuyaLightSceneSituationDataBean dataBean : temp.getData()) {
                        dataBean.setDpCode(dpCode);
                    }
                }
                mSituationBeans.clear();
                mSituationBeans.addAll(list);
                Message message = Message.obtain();
                message.what = 1;
                mHandler.sendMessageDelayed(message, 300);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                Message message = Message.obtain();
                message.what = 1;
                mHandler.sendMessageDelayed(message, 300);
            }
        });
    }

    /**
     * Scans every action of the scene whose entity id equals the given id. A later matching action
     * overwrites fields set by an earlier one, and an id with no matching action yields an empty
     * item.
     */
    private LightSceneActionItem getLightingActionItem(LightSmartSceneBean smartSceneBean, String groupId) {
        LightSceneActionItem tempItem = new LightSceneActionItem();
        for (TuyaLightSceneActionBean temp : smartSceneBean.getActions()) {
            if (TextUtils.equals(groupId, temp.getEntityId())) {
                Map<String, Object> executorProperty = temp.getExecutorProperty();
                Object workModel = executorProperty.get("work_mode");
                Object color = executorProperty.get("mix_rgbcw");
                // Actions that carry neither a work_mode nor a mix_rgbcw value leave the item
                // unchanged.
                if (workModel != null || color != null) {
                    // A work_mode of "scene" is rebuilt as situation data from the extra
                    // properties: a missing name becomes "" and a missing scene id becomes -1.
                    if (workModel != null && workModel.equals("scene")) {
                        TuyaLightSceneSituationDataBean dataBean = new TuyaLightSceneSituationDataBean();
                        String selectCellBackground = (String) temp.getExtraProperty().get("selectCellBackground");
                        String sceneName = (String) temp.getExtraProperty().get("sceneName");
                        Integer id = (Integer) temp.getExtraProperty().get("sceneId");
                        dataBean.setSelectCellBackground(selectCellBackground);
                        if (TextUtils.isEmpty(sceneName)) {
                            dataBean.setName("");
                        } else {
                            dataBean.setName(sceneName);
                        }
                        if (id == null) {
                            dataBean.setSituationId(-1);
                        } else {
                            dataBean.setSituationId(id);
                        }
                        tempItem.setSituationDataBean(dataBean);
                    } else {
                        // Any other colour or mode action is kept as function data carrying both
                        // property maps, named by the extra sceneName value.
                        FunctionData functionData = new FunctionData();
                        functionData.setName((String) temp.getExtraProperty().get("sceneName"));
                        functionData.setExtraProperty(temp.getExtraProperty());
                        functionData.setExecutorProperty(temp.getExecutorProperty());
                        tempItem.setFunctionData(functionData);
                    }

                }
            }
        }

        return tempItem;
    }

    /**
     * Runs in two stages, local room loading and then the SDK's requestAreas, and a failure at
     * either stage is reported with code 18.
     */
    public void requestRoomBeans() {
        getLightAreaList(LightSceneUtil.getHomeId(), new ITuyaLightResultCallback<ArrayList<TuyaLightAreaBean>>() {
            @Override
            public void onFailure(String code, String message) {
                resultError(18, code, message);
            }

            @Override
            public void onSuccess(ArrayList<TuyaLightAreaBean> tuyaLightAreaBeans) {
                TuyaLightSceneSdk.getTuyaLightSceneManagerInstance().requestAreas(tuyaLightAreaBeans, new ITuyaLightResultCallback<ArrayList<TuyaLightAreaBean>>() {
                    @Override
                    public void onFailure(String code, String message) {
                        resultError(18, code, message);
                    }

                    @Override
                    public void onSuccess(ArrayList<TuyaLightAreaBean> tuyaLightAreaBeans) {
                        mRoomCheckBeans.clear();
                        isDefaultChecked = false;
                        // Only the first room with a device or a group is checked. For rooms A
                        // (empty), B (two devices) and C (one group), A and C are unchecked and
                        // only B is checked. A room with no room bean is unchecked.
                        for (TuyaLightAreaBean tuyaLightAreaBean : tuyaLightAreaBeans) {
                            RoomCheckBean checkBean = new RoomCheckBean(tuyaLightAreaBean);
                            if (isDefaultChecked) {
                                checkBean.setChecked(false);
                            } else {
                                if (checkBean.getRoomBean() != null) {
                                    List<DeviceBean> list = checkBean.getRoomBean().getDeviceList();
                                    List<GroupBean> list1 = checkBean.getRoomBean().getGroupList();
                                    if (list != null && !list.isEmpty()) {
                                        isDefaultChecked = true;
                                    }
                                    if (list1 != null && !list1.isEmpty()) {
                                        isDefaultChecked = true;
                                    }
                                }
                                checkBean.setChecked(isDefaultChecked);
                            }
                            mRoomCheckBeans.add(checkBean);
                        }
                        // The success payload is an empty Object; the rooms themselves are read
                        // through getRoomCheckBeans.
                        resultSuccess(17, new Object());
                    }
                });
            }
        });
    }

    /**
     * Reports whether requestRoomBeans found any room with devices or groups to check.
     */
    public boolean isDefaultChecked() {
        return isDefaultChecked;
    }

    /**
     * Returns the live field, which is null before the first function-list request.
     */
    public List<TuyaLightSceneFunctionBean> getFunctionListBeans() {
        return mFunctionListBeans;
    }

    /**
     * Returns the live list, which the next successful situation request clears and refills.
     */
    public List<TuyaLightSceneSituationBean> getSituationBeans() {
        return mSituationBeans;
    }

    /**
     * Returns the live list that requestDetail and checkEditSceneTask search by region id.
     */
    public List<RoomCheckBean> getRoomCheckBeans() {
        return mRoomCheckBeans;
    }

    /**
     * Stores the loaded scene as the current edit bean, which checkEditSceneTask reads, then
     * builds edit items from the matching stored room. It must run after requestRoomBeans has
     * succeeded; if no room matches, mEditItems keeps its previous items, which are only sorted
     * again.
     */
    public void requestDetail(String id) {
        LightSceneDataModelManager.getInstance().getLightSceneDetail(id, new LightSceneCacheDataManager.SceneDataDetailRequestListener() {
            @Override
            public void onSuc(LightSmartSceneBean lightSmartSceneBean) {
                LightSceneDataModelManager.getInstance().setCurEditLightSmartSceneBean(lightSmartSceneBean);
                //查找场景对应的area
                for (RoomCheckBean roomCheckBean : getRoomCheckBeans()) {
                    TuyaLightAreaBean roomBean = roomCheckBean.getRoomBean();
                    if (TextUtils.equals(lightSmartSceneBean.getParentRegionId(), String.valueOf(roomBean.getRoomId()))) {
                        mEditItems.clear();
                        // Groups are added before devices, each matched against the scene's
                        // actions by its id string and given its own display order for the merged
                        // sort.
                        for (GroupBean groupBean : roomBean.getGroupList()) {
                            LightSceneActionItem tempItem = getLightingActionItem(lightSmartSceneBean, String.valueOf(groupBean.getId()));
                            tempItem.setDisplayOrder(groupBean.getDisplayOrder());
                            tempItem.setGroupBean(groupBean);
                            mEditItems.add(tempItem);
                        }
                        for (DeviceBean deviceBean : roomBean.getDeviceList()) {
                            LightSceneActionItem tempItem = getLightingActionItem(lightSmartSceneBean, deviceBean.getDevId());
                            tempItem.setDisplayOrder(deviceBean.getDisplayOrder());
                            tempItem.setDeviceBean(deviceBean);
                            mEditItems.add(tempItem);
                        }
                    }
                }
                // A single ascending sort by display order interleaves groups and devices; because
                // the sort is stable, a group stays ahead of a device with the same order.
                Collections.sort(mEditItems, new Comparator<LightSceneActionItem>() {
                    @Override
                    public int compare(LightSceneActionItem o1, LightSceneActionItem o2) {
                        if (o1.getDisplayOrder() > o2.getDisplayOrder()) {
                            return 1;
                        } else if (o1.getDisplayOrder() < o2.getDisplayOrder()) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
                // Success reports code 5 with an empty Object, and the items are read through
                // getEditItems; a failure to load the detail reports code 6.
                resultSuccess(5, new Object());
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(6, errorCode, errorMsg);
            }
        });
    }

    /**
     * Returns the live list of edit items that requestDetail built.
     */
    public List<LightSceneActionItem> getEditItems() {
        return mEditItems;
    }

    /**
     * Nothing is released here, and SDK requests that are still pending are not cancelled.
     */
    @Override
    public void onDestroy() {
    }

}
