/*
 * Drives the screen that creates or edits a lighting scene for a room: the view calls in, the
 * presenter updates the scene bean held by LightSceneDataModelManager, and network work goes to
 * LightingSceneCreateModel. The model reports back through the shared handler, and handleMessage
 * turns each WHAT_ code into a view update, toast or finish. In edit mode the order is fixed: room
 * beans load first, then the scene detail. Preview events from the event bus are turned into
 * action beans, merged into the scene's action list by entity id, and sent to the model as a
 * one-action preview.
 */
package com.tuya.smart.scene.lighting.presenter;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.light.android.scene.bean.TuyaLightSceneActionBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationDataBean;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.bean.scene.LightingScenePreviewBean;
import com.tuya.smart.light.scene.data.bean.LightSmartSceneBean;
import com.tuya.smart.light.scene.data.bean.RoomCheckBean;
import com.tuya.smart.light.scene.data.event.LightingSceneTabSwitchModel;
import com.tuya.smart.light.scene.data.manager.LightSceneDataModelManager;
import com.tuya.smart.light.scene.data.utils.LightSceneUtil;
import com.tuya.smart.light.scene.view.data.FunctionData;
import com.tuya.smart.light.scene.view.data.LightSceneActionItem;
import com.tuya.smart.light.scene.view.utils.LightColorTempUtils;
import com.tuya.smart.light.scene.view.utils.LightMathUtil;
import com.tuya.smart.scene.lighting.R;
import com.tuya.smart.scene.lighting.adapter.LightingSceneDeviceAdapter;
import com.tuya.smart.scene.lighting.event.LightingPreviewEvent;
import com.tuya.smart.scene.lighting.model.LightingPreviewModel;
import com.tuya.smart.scene.lighting.model.LightingSceneCreateModel;
import com.tuya.smart.scene.lighting.view.ILightingSceneCreateView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.util.PercentUtils;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.event.EventSender;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Must be registered on the event bus to receive LightingPreviewModel events, so each instance
 * registers in its constructor and unregisters in onDestroy.
 */
public class LightingSceneCreatePresenter extends BasePresenter implements LightingPreviewEvent {
    /**
     * Handler message codes shared with the model; the first nine chain by +1, so
     * WHAT_LIGHTING_DELETE_SUC is 9.
     */
    public static final int WHAT_FUNCTION_LIST_SUC = 1;
    public static final int WHAT_FUNCTION_LIST_FAIL = WHAT_FUNCTION_LIST_SUC + 1;
    public static final int WHAT_CREATE_SCENE_SUC = WHAT_FUNCTION_LIST_FAIL + 1;
    public static final int WHAT_CREATE_SCENE_FAIL = WHAT_CREATE_SCENE_SUC + 1;
    public static final int WHAT_GET_DETAIL_SUC = WHAT_CREATE_SCENE_FAIL + 1;
    public static final int WHAT_GET_DETAIL_FAIL = WHAT_GET_DETAIL_SUC + 1;
    public static final int WHAT_PREVIEW_FAIL = WHAT_GET_DETAIL_FAIL + 1;
    public static final int WHAT_LIGHTING_DELETE_FAIL = WHAT_PREVIEW_FAIL + 1;
    public static final int WHAT_LIGHTING_DELETE_SUC = WHAT_LIGHTING_DELETE_FAIL + 1;
    /**
     * These codes are fixed at 16 to 20 and do not continue the chain above, so a new chained code
     * must not reach 16.
     */
    public static final int WHAT_CHECKBIND_SUC = 16;
    public static final int WHAT_FILL_ROOM_BEAN_SUC = 17;
    public static final int WHAT_FILL_ROOM_BEAN_FAIL = 18;
    public static final int WHAT_LIGHTING_BRIGHT_PREVIEW_FAIL = 19;
    public static final int WHAT_LIGHTING_BRIGHT_PREVIEW_SUC = 20;
    /**
     * Preview type sent with LightingScenePreviewBean: 1 for a single device, 2 for the whole
     * action list of a room, 3 for a group.
     */
    public static final int SCENE_LIGHTING_DEVICE_TYPE = 1; // 灯具 单灯
    public static final int SCENE_LIGHTING_DEVICES_TYPE = 2; // 灯具 批量灯
    public static final int SCENE_LIGHTING_DEVICEGROUP_TYPE = 3;//灯具 批量灯
    /**
     * Receives every callback; most methods assume it is still attached.
     */
    private ILightingSceneCreateView mView;

    private Activity mContext;

    private LightingSceneCreateModel mModel;

    /**
     * Shared with LightSceneDataModelManager and dereferenced without null checks in most methods,
     * so the manager must hold a bean before this presenter is built.
     */
    private LightSmartSceneBean mCurEditSmartSceneBean; // 当前编辑的对象

    /**
     * Set only by isOperate() and never cleared.
     */
    private boolean isOperate;

    /**
     * Read once from the launching intent; it chooses the edit flow, the detail request and the
     * success toast.
     */
    private boolean isEdit;


    public boolean isEdit() {
        return isEdit;
    }


    /**
     * False in create mode even after changes, so the save prompt on back appears only when
     * editing.
     */
    public boolean needShowBackDialog() {
        //如果进行了操作，则展示保存弹窗
        return isEdit && isOperate;
    }

    public void isOperate() {
        isOperate = true;
    }

    /**
     * The model gets the base class's mHandler, so its results arrive in handleMessage on that
     * handler.
     */
    public LightingSceneCreatePresenter(Activity activity, ILightingSceneCreateView view) {
        mContext = activity;
        mView = view;
        // Registration happens before any event can arrive; onDestroy undoes it.
        TuyaSdk.getEventBus().register(this);
        mModel = new LightingSceneCreateModel(activity, mHandler);
        // Defaults to create mode when the extra is missing.
        isEdit = mContext.getIntent().getBooleanExtra("isEdit", false);
        mCurEditSmartSceneBean = LightSceneDataModelManager.getInstance().getCurEditLightSmartSceneBean();
        if (isEdit) {
            // The full-page loading view stays until WHAT_GET_DETAIL_SUC or WHAT_GET_DETAIL_FAIL
            // hides it, and those arrive only after rooms have loaded.
            ProgressUtils.showLoadingViewFullPage(mContext);
            mView.showEditView(mCurEditSmartSceneBean.getName(), mCurEditSmartSceneBean.getClickIcon(), mCurEditSmartSceneBean.getParentRegionId());

        }
    }


    /**
     * Dispatches model results by msg.what; failure cases read msg.obj as a Result and toast its
     * error. The message is then also passed to the base class, and its return value is returned.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_FUNCTION_LIST_SUC:
                mView.showFunctions(mModel.getSituationBeans(), mModel.getFunctionListBeans());
                break;
            case WHAT_FUNCTION_LIST_FAIL:
                Result functionFailResult = (Result) msg.obj;
                ToastUtil.shortToast(mContext, functionFailResult.error);
                mView.hideLoading(false);
                break;
            case WHAT_CREATE_SCENE_SUC:
                // result.obj holds the room id; it goes into a tab-switch event so the scene list
                // can switch to that room.
                Result creatSucResult = (Result) msg.obj;
                LightingSceneTabSwitchModel lightingSceneTabSwitchModel = new LightingSceneTabSwitchModel(true);
                lightingSceneTabSwitchModel.setRoomId((String) creatSucResult.obj);
                TuyaSmartSdk.getEventBus().post(lightingSceneTabSwitchModel);
                EventSender.sendUIUpdateRequest();
                // The toast text differs between edit and create, then the activity returns
                // RESULT_OK and closes.
                if (isEdit) {
                    com.tuya.smart.scene.lighting.utils.ToastUtil.showFaimlyToast(mContext.getApplicationContext(), R.string.ty_light_scene_add_success);
                } else {
                    com.tuya.smart.scene.lighting.utils.ToastUtil.showFaimlyToast(mContext.getApplicationContext(), R.string.save_success);

                }
                mContext.setResult(Activity.RESULT_OK);
                mContext.finish();
                break;
            case WHAT_CREATE_SCENE_FAIL:
                Result creatFailResult = (Result) msg.obj;
                ToastUtil.shortToast(mContext, creatFailResult.error);
                break;
            case WHAT_GET_DETAIL_SUC:
                ProgressUtils.hideLoadingViewFullPage();
                // Reloaded because the detail request may have put a different bean into the
                // manager; later edits must go to that bean.
                mCurEditSmartSceneBean = LightSceneDataModelManager.getInstance().getCurEditLightSmartSceneBean();
                mView.showDeviceItem(mModel.getEditItems());
                break;
            case WHAT_GET_DETAIL_FAIL:
                ProgressUtils.hideLoadingViewFullPage();
                break;
            case WHAT_PREVIEW_FAIL:
                Result previewFailResult = (Result) msg.obj;
                ToastUtil.shortToast(mContext, previewFailResult.error);
                break;
            case WHAT_LIGHTING_DELETE_FAIL: {
                Result result = (Result) msg.obj;
                ToastUtil.shortToast(mContext, result.error);
                break;
            }
            case WHAT_LIGHTING_DELETE_SUC: {
                Result result = (Result) msg.obj;
                LightingSceneTabSwitchModel event = new LightingSceneTabSwitchModel(true);
                event.setRoomId((String) result.obj);
                TuyaSmartSdk.getEventBus().post(event);
                EventSender.sendUIUpdateRequest();
                mView.sucFinishView();
                break;
            }
            case WHAT_CHECKBIND_SUC: {
                Result checkBindResult = (Result) msg.obj;
                // obj is unboxed straight to boolean, so the model must put a Boolean there.
                if ((boolean) checkBindResult.obj) {
                    mView.showBindDialog();
                } else {
                    mView.showUnBindDialog();
                }
                break;
            }
            case WHAT_FILL_ROOM_BEAN_SUC:
                mView.updateRoomList(mModel.getRoomCheckBeans());
                // The next button appears only when the model picked a room by default.
                if (mModel.isDefaultChecked()) {
                    mView.showRoomNextBtn();
                }
                //编辑状态，自动选中房间后再拉详情
                if (isEdit) {
                    // Detail is requested only after rooms arrive, so the room list is filled
                    // before the edit items are shown.
                    mModel.requestDetail(mCurEditSmartSceneBean.getCode());
                }
                break;
            case WHAT_LIGHTING_BRIGHT_PREVIEW_SUC:
                mView.updateTasks();
                break;
            case WHAT_LIGHTING_BRIGHT_PREVIEW_FAIL: {
                Result result = (Result) msg.obj;
                ToastUtil.shortToast(mContext, result.error);
                break;
            }
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void requestFunctionList(DeviceBean deviceBean) {
        mModel.requestFunctionList(deviceBean);
    }

    /**
     * Scans a copy so that removing from the live list does not break the loop; every action with
     * a matching entity id is removed.
     */
    public void rmTask(String id) {
        List<TuyaLightSceneActionBean> actionBeanList = new ArrayList<>(mCurEditSmartSceneBean.getActions());
        for (TuyaLightSceneActionBean bean : actionBeanList) {
            if (TextUtils.equals(bean.getEntityId(), id)) {
                mCurEditSmartSceneBean.getActions().remove(bean);
            }
        }
        mView.notifyButton();
    }

    /**
     * Clears the list in place and tolerates a missing bean or action list.
     */
    public void rmAllTasks() {
        if (mCurEditSmartSceneBean != null && mCurEditSmartSceneBean.getActions() != null) {
            mCurEditSmartSceneBean.getActions().clear();
        }
    }

    public void getRoomBean() {
        mModel.requestRoomBeans();
    }

    /**
     * Replaces any action for the same entity and adds the new one. Example: actions [A, B] and a
     * new B give [A, B']. The new action always goes to the end, and an action with an empty
     * entity id never replaces anything.
     */
    public void saveAction(TuyaLightSceneActionBean tbean) {
        List<TuyaLightSceneActionBean> actionBeanList = mCurEditSmartSceneBean.getActions();
        if (actionBeanList == null) {
            actionBeanList = new ArrayList<>();
        }
        // Loop over a snapshot, because matches are removed from actionBeanList during the loop.
        List<TuyaLightSceneActionBean> originBeans = new ArrayList<>(actionBeanList);
        for (TuyaLightSceneActionBean bean : originBeans) {
            if (TextUtils.equals(bean.getEntityId(), tbean.getEntityId()) && !TextUtils.isEmpty(tbean.getEntityId())) {
                actionBeanList.remove(bean);
            }
        }
        // Stored back with the setter because the list may be the new one made above when the bean
        // had no actions.
        actionBeanList.add(tbean);
        mCurEditSmartSceneBean.setActions(actionBeanList);
        mView.notifyButton();
    }

    /**
     * Builds one action bean for the view's current group or device and previews it on its own. A
     * group wins over a device, and the event is ignored when neither is set. It is saved first
     * when the event asks for it.
     */
    @Override
    public void onEvent(LightingPreviewModel lightingPreviewEvent) {
        DeviceBean deviceBean;
        GroupBean groupBean;
        String roomId = mView.getRoomId();
        int type;
        TuyaLightSceneActionBean tbean = new TuyaLightSceneActionBean();
        groupBean = mView.getGroupBean();
        deviceBean = mView.getDeviceBean();
        String switchLedType;
        // For a group, the switch code comes from its first device, so the group must not be
        // empty.
        if (groupBean != null) {
            switchLedType = getDeviceSwitchLedType(groupBean.getDeviceBeans().get(0));
            type = SCENE_LIGHTING_DEVICEGROUP_TYPE;
            tbean.setEntityId(String.valueOf(groupBean.getId()));
            tbean.setEntityName(groupBean.getName());
            tbean.setActionExecutor("lightGroup");
        } else if (deviceBean != null) {
            switchLedType = getDeviceSwitchLedType(deviceBean);
            type = SCENE_LIGHTING_DEVICE_TYPE;
            tbean.setEntityId(deviceBean.getDevId());
            tbean.setEntityName(deviceBean.getName());
            tbean.setActionExecutor("lightDevice");
        } else {
            return;
        }
        // Situation data gives a scene-mode action: the switch is on, work_mode is scene, and the
        // scene data goes under the bean's dp code. It always enables saving.
        if (lightingPreviewEvent.getDataBean() != null) {
            mView.enableScenesSaveBtn(true);
            TuyaLightSceneSituationDataBean sceneSituationDataBean = lightingPreviewEvent.getDataBean();
            Map<String, Object> property = new HashMap<>();
            Map<String, Object> extraProperty = new HashMap<>();
            property.put(switchLedType, true);
            property.put("work_mode", "scene");
            property.put(sceneSituationDataBean.getDpCode(), sceneSituationDataBean.getSceneData());
            tbean.setExecutorProperty(property);
            extraProperty.put("sceneId", sceneSituationDataBean.getSituationId());
            extraProperty.put("parentRegionId", roomId);
            extraProperty.put("selectCellBackground", sceneSituationDataBean.getSelectCellBackground());
            extraProperty.put("sceneName", sceneSituationDataBean.getName());
            tbean.setExtraProperty(extraProperty);
        } else if (lightingPreviewEvent.getFunctionData() != null) {
            FunctionData functionData = lightingPreviewEvent.getFunctionData();
            Map<String, Object> execProperty = new HashMap<>();
            // Falls back to an empty map so the key checks below do not fail when no executor
            // property is set.
            if (lightingPreviewEvent.getFunctionData().getExecutorProperty() != null) {
                execProperty = functionData.getExecutorProperty();
            }
            boolean isOpen = false;
            // Saving is allowed only if the values would light something: with mix_rgbcw it
            // depends on the colour or white check, otherwise on having bright_value or
            // colour_data.
            if (execProperty.containsKey("mix_rgbcw")) {
                isOpen = LightMathUtil.mixRgbcwToColorCheck(String.valueOf(execProperty.get("mix_rgbcw")))
                        || LightMathUtil.mixRgbcwToWhiteCheck(String.valueOf(execProperty.get("mix_rgbcw")));

            } else {
                isOpen = execProperty.containsKey("bright_value") || execProperty.containsKey("colour_data");
            }
            mView.enableScenesSaveBtn(isOpen);

            // Both maps are copied before use, so parentRegionId is written into fresh maps and
            // not into the maps the event arrived with.
            functionData.setExtraProperty(new HashMap<>(functionData.getExtraProperty()));
            functionData.setExecutorProperty(new HashMap<>(execProperty));
            tbean.setExecutorProperty(functionData.getExecutorProperty());
            tbean.setExtraProperty(functionData.getExtraProperty());
            tbean.getExtraProperty().put("parentRegionId", roomId);
        }

        // Saving happens before the preview, so the stored action and the previewed one are the
        // same object.
        if (lightingPreviewEvent.isNeedSave()) {
            saveAction(tbean);
        }
        // The preview carries only this one action, not the whole scene.
        List<TuyaLightSceneActionBean> previewTasks = new ArrayList<>();
        previewTasks.add(tbean);
        LightingScenePreviewBean lightingScenePreviewBean = new LightingScenePreviewBean();
        lightingScenePreviewBean.setActions(previewTasks);
        lightingScenePreviewBean.setParentRegionId(roomId);
        lightingScenePreviewBean.setType(type);
        mModel.previewScene(lightingScenePreviewBean);


    }

    /**
     * Unregisters before the model is torn down so that no late event reaches a destroyed model.
     */
    @Override
    public void onDestroy() {
        TuyaSdk.getEventBus().unregister(this);
        if (mModel != null) {
            mModel.onDestroy();
        }
        super.onDestroy();

    }

    public void saveIcon(String iconurl) {
        mCurEditSmartSceneBean.setIcon(iconurl);
    }

    /**
     * An empty room id keeps the bean's existing parent region. The home id comes from
     * LightSceneUtil at save time, and the result arrives as WHAT_CREATE_SCENE_SUC or FAIL.
     */
    public void saveScene(String name, String mRoomId) {
        mCurEditSmartSceneBean.setName(name);
        if (!TextUtils.isEmpty(mRoomId)) {
            mCurEditSmartSceneBean.setParentRegionId(mRoomId);
        }
        long homeId = LightSceneUtil.getHomeId();
        mModel.saveScene(homeId, mCurEditSmartSceneBean);
    }

    public void checkBind() {
        mModel.checkBind(mCurEditSmartSceneBean.getCode());
    }

    /**
     * Builds one list item per group and per device of the checked room, ordered by display order.
     * It returns an empty list when the room has neither list.
     */
    public List<LightSceneActionItem> getLightingActions(RoomCheckBean checkedRoomBean) {
        List<LightSceneActionItem> lightingActionItemList = new ArrayList<>();
        // Only one of the two lists needs to exist; each is null-checked again below.
        if (checkedRoomBean.getRoomBean().getDeviceList() != null || checkedRoomBean.getRoomBean().getGroupList() != null) {
            //单灯
            List<DeviceBean> bigDeviceBeans;
            bigDeviceBeans = checkedRoomBean.getRoomBean().getDeviceList();
            //批量灯
            List<GroupBean> smallDeviceBeans;
            smallDeviceBeans = checkedRoomBean.getRoomBean().getGroupList();
            //顺序调换(批量在前，单灯在后)
            if (smallDeviceBeans != null) {
                for (GroupBean groupBean : smallDeviceBeans) {
                    LightSceneActionItem item = new LightSceneActionItem();
                    item.setDisplayOrder(groupBean.getDisplayOrder());
                    item.setGroupBean(groupBean);
                    lightingActionItemList.add(item);
                }
            }
            if (bigDeviceBeans != null) {
                for (DeviceBean bigDeviceBean : bigDeviceBeans) {
                    LightSceneActionItem item = new LightSceneActionItem();
                    item.setDisplayOrder(bigDeviceBean.getDisplayOrder());
                    item.setDeviceBean(bigDeviceBean);
                    lightingActionItemList.add(item);
                }
            }
            // Collections.sort is stable, so with equal display orders groups keep their place
            // before devices. Example: a group and a device both with order 3 give [group,
            // device].
            Collections.sort(lightingActionItemList, new Comparator<LightSceneActionItem>() {
                @Override
                public int compare(LightSceneActionItem o1, LightSceneActionItem o2) {
                    if (o1.getDisplayOrder() > o2.getDisplayOrder())
                        return 1;
                    if (o1.getDisplayOrder() < o2.getDisplayOrder())
                        return -1;
                    return 0;
                }
            });
        }
        return lightingActionItemList;
    }

    public void previewScene(LightingScenePreviewBean previewBean) {
        mModel.previewScene(previewBean);
    }

    public void deleteScene() {
        mModel.deleteScene(mCurEditSmartSceneBean.getCode());
    }

    /**
     * Previews a brightness change from originPercent to percentage over all of the scene's
     * actions as one room-wide preview. The result is WHAT_LIGHTING_BRIGHT_PREVIEW_SUC or FAIL.
     */
    public void lightingSceneBrightPreview(int originPercent, int percent) {
        String roomId = mView.getRoomId();
        LightingScenePreviewBean lightingScenePreviewBean = new LightingScenePreviewBean();
        List<TuyaLightSceneActionBean> previewTasks = mCurEditSmartSceneBean.getActions();
        // The view's room wins; the bean's saved parent region is the fallback.
        if (TextUtils.isEmpty(roomId)) {
            roomId = mCurEditSmartSceneBean.getParentRegionId();
        }
        lightingScenePreviewBean.setActions(previewTasks);
        lightingScenePreviewBean.setParentRegionId(roomId);
        lightingScenePreviewBean.setOriginPercent(originPercent);
        lightingScenePreviewBean.setTargetPercent(percent);
        lightingScenePreviewBean.setType(SCENE_LIGHTING_DEVICES_TYPE);
        mModel.lightingSceneBrightPreview(lightingScenePreviewBean);
    }

    /**
     * Averages a 1 to 100 style progress over all items that have function data. Items without it
     * are skipped, and 80 is returned if nothing was counted.
     */
    public int getLightingPercent(List<LightSceneActionItem> lightingActionItemList) {
        int progressSum = 0;
        int progressNum = 0;
        for (LightSceneActionItem item : lightingActionItemList) {
            int brightMax;
            int brightMin;
            boolean isOldOpen = item.isOldLight();
            FunctionData functionData = item.getFunctionData();
            // Old lights use the range 25 to 255 and others 10 to 1000; these bound every
            // conversion below.
            if (functionData != null) {
                if (isOldOpen) {
                    brightMax = 255;
                    brightMin = 25;
                } else {
                    brightMax = 1000;
                    brightMin = 10;
                }
                Map<String, Object> map = functionData.getExecutorProperty();
                // A non-empty mix_rgbcw can add up to two samples, one for colour and one for
                // white, so such an item weighs double when both rgba keys are set.
                if (map.containsKey("mix_rgbcw") && !TextUtils.isEmpty(String.valueOf(map.get("mix_rgbcw")))) {
                    String rgbcwString = String.valueOf(functionData.getExecutorProperty().get("mix_rgbcw"));
                    //彩光
                    if (functionData.getExtraProperty().containsKey("color_rgba")) {
                        if (!TextUtils.isEmpty(String.valueOf(functionData.getExtraProperty().get("color_rgba")))) {
                            // 从 algorithm 中获取 V 值
                            int whiteBright = (int) LightMathUtil.mixRgbcwToHsv(rgbcwString)[2];
                            // The V value is raised to at least 1 before conversion.
                            if (whiteBright <= 0) {
                                whiteBright = 1;
                            }
                            // This sample is the HSV V of the mix value scaled within the chosen
                            // min and max.
                            int whiteProgress = PercentUtils.valueToPercentFromOne(whiteBright, brightMin, brightMax);
                            progressSum += whiteProgress;
                            progressNum++;
                            L.d("progress", " colorProgress:" + whiteProgress + "  progressSum:" + progressSum + "  progressNum:" + progressNum);
                        }
                    }
                    //白光
                    if (functionData.getExtraProperty().containsKey("white_rgba")) {
                        if (!TextUtils.isEmpty(String.valueOf(functionData.getExtraProperty().get("white_rgba")))) {
                            // This sample comes from mixRgbcwToBright of the same mix string.
                            int colorBright = LightMathUtil.mixRgbcwToBright(rgbcwString);
                            int colorProgress = PercentUtils.valueToPercentFromOne(colorBright, brightMin, brightMax);
                            progressSum += colorProgress;
                            progressNum++;
                            L.d("progress", "rgbcw whiteBright:" + colorBright + " whiteProgress:" + colorProgress + "  progressSum:" + progressSum + "  progressNum:" + progressNum);
                        }
                    }
                } else {
                    int brightPercent;
                    // colour_data takes its brightness from the third HSV component; old lights
                    // parse it with rgbHSVToHSV, others with stringToHSV.
                    if (map.containsKey("colour_data")) {
                        String colorStr = (String) map.get("colour_data");
                        if (isOldOpen) {
                            brightPercent = (int) LightColorTempUtils.rgbHSVToHSV(colorStr)[2];
                        } else {
                            brightPercent = (int) LightColorTempUtils.stringToHSV(colorStr)[2];
                        }
                    } else if (map.containsKey("temp_value")) {
                        // Both the temp_value and the plain branch read bright_value as an int, so
                        // bright_value must be present as an Integer here.
                        brightPercent = (int) map.get("bright_value");
                    } else {
                        brightPercent = (int) map.get("bright_value");
                    }
                    int progress = PercentUtils.valueToPercentFromOne(brightPercent, brightMin, brightMax);
                    progressSum += progress;
                    progressNum++;
                    L.d("progress", "bright:" + brightPercent + " progress:" + progress + "  progressSum:" + progressSum + "  progressNum:" + progressNum);

                }
            }
        }
        // The sum is divided by the count to two decimals, rounding half up, then passed to
        // getRoundedIntNum. Example: samples 40 and 45 give 85 / 2 = 42.50.
        return progressNum != 0 ? LightingSceneDeviceAdapter.getRoundedIntNum(new BigDecimal(progressSum).divide(new BigDecimal(progressNum), 2, BigDecimal.ROUND_HALF_UP)) : 80;
    }

    public void requestFunctionListByGroup(GroupBean smallDeviceBean) {
        mModel.requestFunctionListByGroup(smallDeviceBean);
    }

    /**
     * Uses the first device of the item's group, or else the item's own device, and looks up its
     * switch code.
     */
    public String getDeviceSwitchLedType(LightSceneActionItem mSelectItem) {
        DeviceBean deviceBean = null;
        if (mSelectItem.getGroupBean() != null) {
            deviceBean = mSelectItem.getGroupBean().getDeviceBeans().get(0);
        } else {
            deviceBean = mSelectItem.getDeviceBean();
        }
        return getDeviceSwitchLedType(deviceBean);
    }

    /**
     * Returns whichever of switch_led or led_switch the device schema contains first. It defaults
     * to switch_led when neither is found, and it walks the schema map in the map's iteration
     * order.
     */
    private String getDeviceSwitchLedType(DeviceBean deviceBean) {
        String switchType = "switch_led";
        Iterator<SchemaBean> iterator = deviceBean.getSchemaMap().values().iterator();
        while (iterator.hasNext()) {
            SchemaBean schemaBean = iterator.next();
            if (TextUtils.equals(schemaBean.getCode(),
                    "switch_led")) {
                switchType = "switch_led";
                break;
            } else if (TextUtils.equals(schemaBean.getCode(),
                    "led_switch")) {
                switchType = "led_switch";
                break;
            }
        }
        return switchType;
    }

    /**
     * Previews the scene's whole current action list for a room. An empty parentId falls back to
     * the bean's saved parent region.
     */
    public void previewSceneArea(String parentId) {
        LightingScenePreviewBean previewBean = new LightingScenePreviewBean();
        if (TextUtils.isEmpty(parentId)) {
            parentId = mCurEditSmartSceneBean.getParentRegionId();
        }
        previewBean.setActions(mCurEditSmartSceneBean.getActions());
        previewBean.setParentRegionId(parentId);
        previewBean.setType(SCENE_LIGHTING_DEVICES_TYPE);
        mModel.previewScene(previewBean);
    }

    /**
     * Turns list items into action beans and merges each one into the scene with the same rule as
     * saveAction, notifying the view once at the end. Items that have neither function data nor
     * situation data add nothing.
     */
    public void updateTasks(String roomId, List<LightSceneActionItem> lightingActionItemList) {
        List<TuyaLightSceneActionBean> beanList = new ArrayList<>();
        // Works on a copy, so changes to the caller's list during the loop do not affect it.
        List<LightSceneActionItem> items = new ArrayList<>(lightingActionItemList);
        for (LightSceneActionItem item : items) {
            TuyaLightSceneActionBean tbean = new TuyaLightSceneActionBean();
            if (item.getGroupBean() != null) {
                tbean.setEntityId(String.valueOf(item.getGroupBean().getId()));
                tbean.setEntityName(item.getGroupBean().getName());
                tbean.setActionExecutor("lightGroup");
            } else {
                tbean.setEntityId(item.getDeviceBean().getDevId());
                tbean.setEntityName(item.getDeviceBean().getName());
                tbean.setActionExecutor("lightDevice");
            }
            // Function data is used when present, even if situation data is also set. Its maps are
            // handed over as they are, and parentRegionId is written into the extra map.
            if (item.getFunctionData() != null) {
                FunctionData functionData = item.getFunctionData();
                tbean.setExecutorProperty(functionData.getExecutorProperty());
                tbean.setExtraProperty(functionData.getExtraProperty());
                tbean.getExtraProperty().put("parentRegionId", roomId);
                beanList.add(tbean);
            } else if (item.getSituationDataBean() != null) {
                // Situation data gives the same scene-mode action that onEvent builds, with the
                // switch code taken from the item's device or first group device.
                String switchLedType = getDeviceSwitchLedType(item);
                TuyaLightSceneSituationDataBean sceneSituationDataBean = item.getSituationDataBean();
                Map<String, Object> property = new HashMap<>();
                Map<String, Object> extraProperty = new HashMap<>();
                property.put(switchLedType, true);
                property.put("work_mode", "scene");
                property.put(sceneSituationDataBean.getDpCode(), sceneSituationDataBean.getSceneData());
                tbean.setExecutorProperty(property);
                extraProperty.put("sceneId", sceneSituationDataBean.getSituationId());
                extraProperty.put("parentRegionId", roomId);
                extraProperty.put("selectCellBackground", sceneSituationDataBean.getSelectCellBackground());
                extraProperty.put("sceneName", sceneSituationDataBean.getName());
                tbean.setExtraProperty(extraProperty);
                beanList.add(tbean);

            }
        }


        // Each bean replaces any action with the same non-empty entity id and is added at the end.
        // Two items for one entity leave only the later one.
        for (TuyaLightSceneActionBean tbean : beanList) {
            List<TuyaLightSceneActionBean> actionBeanList = mCurEditSmartSceneBean.getActions();
            if (actionBeanList == null) {
                actionBeanList = new ArrayList<>();
            }
            List<TuyaLightSceneActionBean> originBeans = new ArrayList<>(actionBeanList);
            for (TuyaLightSceneActionBean bean : originBeans) {
                if (TextUtils.equals(bean.getEntityId(), tbean.getEntityId()) && !TextUtils.isEmpty(tbean.getEntityId())) {
                    actionBeanList.remove(bean);
                }
            }
            actionBeanList.add(tbean);
            mCurEditSmartSceneBean.setActions(actionBeanList);
        }

        mView.notifyButton();

    }
}
