/*
 * A stateless facade in which each method forwards to the shared LightSceneCacheDataManager
 * instance. As a result, callers of either class see the same cached scenes, rooms, situations,
 * icons and edit bean, and asynchronous results arrive through the cache manager's listener
 * interfaces.
 */
package com.tuya.smart.light.scene.data.manager;

import com.tuya.light.android.scene.bean.TuyaLightSceneBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.light.scene.data.bean.LightSmartSceneBean;
import com.tuya.smart.light.scene.data.bean.RoomSceneBean;

import java.util.List;

public class LightSceneDataModelManager {
    private static class SingleInstance {
        private static final LightSceneDataModelManager INSTANCE = new LightSceneDataModelManager();
    }

    public static LightSceneDataModelManager getInstance() {
        return LightSceneDataModelManager.SingleInstance.INSTANCE;
    }

    public void getLightSceneDetail(String sceneId, LightSceneCacheDataManager.SceneDataDetailRequestListener listener) {
        LightSceneCacheDataManager.getInstance().getSceneDetail(sceneId, listener);
    }

    public void requestLightSituation(String criterionCode, final LightSceneCacheDataManager.SituationRequestListener listener) {
        LightSceneCacheDataManager.getInstance().requestSituation(criterionCode, listener);
    }

    /**
     * Results arrive asynchronously, so the two icon getters below keep returning the previous
     * lists until the fetch succeeds.
     */
    public void getLightingSceneIcons() {
        LightSceneCacheDataManager.getInstance().getLightingSceneIcons();
    }

    public List<String> getLightSceneIconDefault() {
        return LightSceneCacheDataManager.getInstance().getSceneIconsDefault();
    }

    public List<String> getLightSceneIconClick() {
        return LightSceneCacheDataManager.getInstance().getSceneIconsClick();
    }

    public void getLightSceneList(HomeBean homeBean, LightSceneCacheDataManager.SceneDataRequestListener listener) {
        LightSceneCacheDataManager.getInstance().getSceneList(homeBean, listener);
    }

    public void setCurEditLightSmartSceneBean(LightSmartSceneBean lightSmartSceneBean) {
        LightSceneCacheDataManager.getInstance().setCurEditSmartSceneBean(lightSmartSceneBean);
    }

    /**
     * Returns the detached copy made by setCurEditLightSmartSceneBean, or a new empty bean if none
     * is set.
     */
    public LightSmartSceneBean getCurEditLightSmartSceneBean() {
        return LightSceneCacheDataManager.getInstance().getCurEditSmartSceneBean();
    }

    /**
     * Reads the scene-id map, which returns null until a list refresh, a detail fetch or
     * updateCaches has stored that id.
     */
    public LightSmartSceneBean getLightSmartSceneBeanBySceneId(String id) {
        return LightSceneCacheDataManager.getInstance().getSceneBeanMap().get(id);
    }

    /**
     * Unlike getLightSceneList, this refreshes only the room groupings and the scene-id map, and
     * leaves the rule-id map unchanged.
     */
    public void updateLightSceneList(HomeBean homeBean, List<TuyaLightSceneBean> lightSceneBeans) {
        LightSceneCacheDataManager.getInstance().updateLightSceneList(homeBean, lightSceneBeans);
    }

    public List<TuyaLightSceneSituationBean> getLightSituationData() {
        return LightSceneCacheDataManager.getInstance().getSituationData();
    }

    public List<RoomSceneBean> getRoomSceneBeans() {
        return LightSceneCacheDataManager.getInstance().getRoomSceneBeans();
    }

    public RoomSceneBean getRoomSceneBean(String roomId) {
        return LightSceneCacheDataManager.getInstance().getRoomSceneBean(roomId);
    }
}
