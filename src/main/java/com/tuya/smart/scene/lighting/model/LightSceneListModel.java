/*
 * Loads the light scene list for a home and runs single scenes, reporting outcomes through
 * BaseModel result messages. It sends 1235 when the list loads, 1234 when loading fails, and 1236
 * when running a scene fails. The home bean is taken from the SDK cache or fetched first, then
 * LightSceneDataModelManager loads and keeps the scenes. Scene details are later read back from
 * that manager.
 */
package com.tuya.smart.scene.lighting.model;

import android.content.Context;

import com.tuya.light.android.callback.ITuyaLightResultCallback;
import com.tuya.sdk.scene.TuyaLightSceneSdk;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.light.scene.data.bean.LightSceneMenuBean;
import com.tuya.smart.light.scene.data.bean.LightSmartSceneBean;
import com.tuya.smart.light.scene.data.manager.LightSceneCacheDataManager;
import com.tuya.smart.light.scene.data.manager.LightSceneDataModelManager;
import com.tuya.smart.light.scene.data.utils.LightSceneUtil;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LightSceneListModel extends BaseModel implements ILightSceneListModel {
    private static final String TAG="LightSceneListModel";
    private Map<String, LightSmartSceneBean> mSceneMap = new HashMap<>();
    private ArrayList<String> mDefaultBgs = new ArrayList<>();
    private AbsFamilyService mServiceByInterface;

    /**
     * Current-family callback: resolves the home for the given id the same way requestSceneList
     * does, then loads its scenes.
     */
    private OnCurrentFamilyGetter mGetter = new OnCurrentFamilyGetter() {
        @Override
        public void onCurrentFamilyInfoGet(long homeId, String name) {
            HomeBean homeBean = TuyaHomeSdk.newHomeInstance(homeId).getHomeBean();
            if (homeBean == null) {
                // No cached home bean yet, so the details are fetched first; a fetch error only
                // shows a toast and sends no result message.
                TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean bean) {
                        getSceneList(bean);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        ToastUtil.shortToast(mContext, errorMsg);
                    }
                });
            } else {
                getSceneList(homeBean);
            }
        }
    };

    public LightSceneListModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
    }

    private void getSceneList(HomeBean bean) {

        // The loaded scenes stay inside the manager; success carries only a bare Object, so
        // readers take the data from the manager afterwards.
        LightSceneDataModelManager.getInstance().getLightSceneList(bean, new LightSceneCacheDataManager.SceneDataRequestListener() {
            @Override
            public void onError(String errorCode, String error) {
                resultError(1234, errorCode, error);
            }

            @Override
            public void onSuc() {
                resultSuccess(1235, new Object());
            }
        });
    }


    @Override
    public void execute(LightSceneMenuBean bean) {
        // Runs the scene by its id in the current home; success is ignored, and failure is
        // reported as 1236 with the SDK error code and message.
        TuyaLightSceneSdk.newLightSceneInstance(bean.getId()).executeLightScene(LightSceneUtil.getHomeId(), new ITuyaLightResultCallback() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                resultError(1236, errorCode, errorMessage);
            }
        });

    }

    private ArrayList<LightSmartSceneBean> mSceneData = new ArrayList<>();

    @Override
    public ArrayList<String> getDefaultBgs() {
        return mDefaultBgs;
    }

    @Override
    public LightSmartSceneBean getSceneInfo(LightSceneMenuBean bean) {
        // Reads the manager's cache by scene id, so it reflects the most recent list load.
        return LightSceneDataModelManager.getInstance().getLightSmartSceneBeanBySceneId(bean.getId());
    }

    @Override
    public Map<String,LightSmartSceneBean> getSceneMap(){return mSceneMap;}

    @Override
    public void onDestroy() {
        // Cancels the pending family-info request so mGetter is not called after the model is
        // destroyed; skipped if no service was set.
        if (mGetter != null) {
            if (mServiceByInterface != null) {
                mServiceByInterface.cancelRequestCurrentFamilyInfo(mGetter);
            }
        }
    }

    @Override
    public void requestSceneList() {
        // A home id of 0 ends the request at once with no result message.
        if (LightSceneUtil.getHomeId() == 0) {
            return;
        }
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(LightSceneUtil.getHomeId()).getHomeBean();
        if (homeBean == null) {
            TuyaHomeSdk.newHomeInstance(LightSceneUtil.getHomeId()).getHomeDetail(new ITuyaHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean bean) {
                    getSceneList(bean);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    ToastUtil.shortToast(mContext, errorMsg);
                }
            });
        } else {
            getSceneList(homeBean);
        }
    }

    @Override
    public List<LightSceneMenuBean> getErrorSceneList() {
        // Returns null, not an empty list; callers must check.
        return null;
    }

    @Override
    public void requestDefaultBgs() {
    }
}
