/*
 * Presenter for a scene sorting screen that sends requests to the lighting scene SDK and passes
 * the results to an ILightingSceneSortView. Each SDK call uses the home id from LightSceneUtil and
 * answers through an asynchronous callback. On failure, every call shows the SDK's error message
 * as a short toast. On success, the results are sent to the view, a confirmation toast or an event
 * bus post. getRoomSceneBean runs synchronously and reads the room list held by
 * LightSceneDataModelManager.
 */
package com.tuya.smart.scene.lighting.presenter;

import android.app.Activity;

import com.tuya.light.android.callback.ITuyaLightResultCallback;
import com.tuya.light.android.scene.bean.TuyaLightSceneBean;
import com.tuya.sdk.scene.TuyaLightSceneSdk;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.light.scene.data.bean.LightSmartSceneBean;
import com.tuya.smart.light.scene.data.bean.RoomSceneBean;
import com.tuya.smart.light.scene.data.bean.ScheduleChangeModel;
import com.tuya.smart.light.scene.data.manager.LightSceneDataModelManager;
import com.tuya.smart.light.scene.data.utils.LightSceneUtil;
import com.tuya.smart.light.scene.data.utils.TuyaStatUtil;
import com.tuya.smart.scene.lighting.R;
import com.tuya.smart.scene.lighting.view.ILightingSceneSortView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LightingSceneSortPresenter extends BasePresenter {
    private ILightingSceneSortView mView;
    private Activity context;

    public LightingSceneSortPresenter(Activity context, ILightingSceneSortView mView) {
        this.context = context;
        this.mView = mView;
    }

    /**
     * Asks the SDK whether the scene, identified by its code, is bound to a schedule. A true
     * result opens the bind dialog and a false result opens the unbind dialog.
     */
    public void checkBind(final LightSmartSceneBean data) {
        TuyaLightSceneSdk.getTuyaLightSceneManagerInstance().lightSceneBindSchedule(LightSceneUtil.getHomeId(), data.getCode(),
                new ITuyaLightResultCallback<Boolean>() {
                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        ToastUtil.shortToast(context, errorMessage);
                    }

                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (aBoolean) {
                            mView.showBindDialog(data);
                        } else {
                            mView.showUnBindDialog(data);
                        }
                    }
                });
    }

    /**
     * The view drops the scene only after the SDK confirms the delete, so a failed delete leaves
     * the list unchanged.
     */
    public void deleteScene(final LightSmartSceneBean data) {
        TuyaStatUtil.sendTianYanEvent("ty_NswAfehC3M4qqhLB6SNkQQmyE2ajyuLn");
        TuyaLightSceneSdk.newLightSceneInstance(data.getCode()).deleteLightScene(LightSceneUtil.getHomeId(), new ITuyaLightResultCallback() {
            @Override
            public void onFailure(String errorCode, String errorMessage) {
                ToastUtil.shortToast(context, errorMessage);
            }

            @Override
            public void onSuccess(Object o) {
                mView.updateData(data);
                com.tuya.smart.scene.lighting.utils.ToastUtil.showFaimlyToast(MicroContext.getApplication(),
                        R.string.ty_del_scene_succ);
                // Posting a ScheduleChangeModel tells event bus subscribers elsewhere that scene
                // data changed.
                TuyaSdk.getEventBus().post(new ScheduleChangeModel());
            }
        });
    }

    /**
     * Builds a new list instead of editing the manager's list. For example, room A with 2 scenes
     * and room B with none gives [A]. An empty manager list gives an empty result.
     */
    public List<RoomSceneBean> getRoomSceneBean() {
        List<RoomSceneBean> roomSceneBeans = LightSceneDataModelManager.getInstance().getRoomSceneBeans();
        List<RoomSceneBean> tempRoomSceneBeans=new ArrayList<>();
        for(RoomSceneBean roomSceneBean: roomSceneBeans){
            if(!roomSceneBean.getSmartSceneBean().isEmpty()){
                tempRoomSceneBeans.add(roomSceneBean);
            }
        }

        return tempRoomSceneBeans;
    }

    public void sortScene(RoomSceneBean roomSceneBean) {
        TuyaStatUtil.sendTianYanEvent("ty_c1n9yIcMDVasPSOTW0qeOgFOWjYPS4Qc");
        List<LightSmartSceneBean> smartSceneBean = roomSceneBean.getSmartSceneBean();
        // The codes are collected in the room's current list order, and that order is the new sort
        // order sent to the SDK.
        List<String> sceneIds = new ArrayList<>();
        for (LightSmartSceneBean smartSceneBean1 : smartSceneBean) {
            sceneIds.add(smartSceneBean1.getCode());
        }
        // The SDK takes the room id as a String, so the room's id is converted with
        // String.valueOf.
        TuyaLightSceneSdk.getTuyaLightSceneManagerInstance().sortLightScene(LightSceneUtil.getHomeId(), String.valueOf(roomSceneBean.getRoomBean().getRoomId()), sceneIds, new ITuyaLightResultCallback<ArrayList<TuyaLightSceneBean>>() {
            @Override
            public void onFailure(String errorCode, String errorMessage) {
                ToastUtil.shortToast(context, errorMessage);
            }

            @Override
            public void onSuccess(ArrayList<TuyaLightSceneBean> o) {

            }
        });
    }


}
