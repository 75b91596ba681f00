// Stand-in for the smart-home cloud SDK's lighting extension (not served): the light scenes of a
// home (TuyaLightSceneSdk; TuyaLightSceneCloud answers). Scenes are named by their code.
package com.tuya.light.android.scene.api;

import com.tuya.light.android.callback.ITuyaLightResultCallback;
import com.tuya.light.android.scene.bean.TuyaLightAreaBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneActionBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneFunctionBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneIconsBean;
import com.tuya.light.android.scene.bean.TuyaLightScenePreviewResultBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationBean;
import com.tuya.light.android.scene.enums.TuyaLightScenePreviewType;

import java.util.ArrayList;
import java.util.List;

public interface ITuyaLightSceneManager {
    void getAllLightSceneList(long homeId, ITuyaLightResultCallback<ArrayList<TuyaLightSceneBean>> callback);

    /** the scene with this code (or id) */
    void getLightSceneDetail(long homeId, String code, ITuyaLightResultCallback<TuyaLightSceneBean> callback);

    void createLightScene(long homeId, String parentRegionId, String name, String icon,
                          List<TuyaLightSceneActionBean> actions, ITuyaLightResultCallback<TuyaLightSceneBean> callback);

    /** saves the scene's name, icon, room and actions (the scene is found by its code or id) */
    void editLightScene(long homeId, TuyaLightSceneBean scene, ITuyaLightResultCallback<TuyaLightSceneBean> callback);

    /** the room's scenes take the order of the codes; answers the room's scenes in that order */
    void sortLightScene(long homeId, String roomId, List<String> codes,
                        ITuyaLightResultCallback<ArrayList<TuyaLightSceneBean>> callback);

    /** whether a light schedule runs the scene */
    void lightSceneBindSchedule(long homeId, String code, ITuyaLightResultCallback<Boolean> callback);

    void getLightSceneFunctionList(long homeId, String devId,
                                   ITuyaLightResultCallback<ArrayList<TuyaLightSceneFunctionBean>> callback);

    void getLightSceneFunctionListByGroup(long homeId, long groupId,
                                          ITuyaLightResultCallback<ArrayList<TuyaLightSceneFunctionBean>> callback);

    void getLightSceneSituationList(long homeId, String devId,
                                    ITuyaLightResultCallback<ArrayList<TuyaLightSceneSituationBean>> callback);

    void lightSceneIcons(long homeId, ITuyaLightResultCallback<TuyaLightSceneIconsBean> callback);

    /** the rooms as the scene editor shows them: only their lights and light groups */
    void requestAreas(ArrayList<TuyaLightAreaBean> areas, ITuyaLightResultCallback<ArrayList<TuyaLightAreaBean>> callback);

    /** sets the lights to the actions now, without saving anything */
    void previewLightScene(long homeId, List<TuyaLightSceneActionBean> actions, String parentRegionId,
                           TuyaLightScenePreviewType type, ITuyaLightResultCallback<TuyaLightScenePreviewResultBean> callback);

    /** sets the lights to the actions with their brightness scaled from originPercent to targetPercent */
    void lightSceneBrightPreview(long homeId, List<TuyaLightSceneActionBean> actions, int originPercent, int targetPercent,
                                 ITuyaLightResultCallback<TuyaLightScenePreviewResultBean> callback);
}
