/*
 * Contract for a model that loads light scenes for a home, runs a chosen scene, and returns cached
 * scenes, default backgrounds and per-scene details to its caller.
 */
package com.tuya.smart.scene.lighting.model;

import com.tuya.smart.android.mvp.model.IModel;
import com.tuya.smart.light.scene.data.bean.LightSceneMenuBean;
import com.tuya.smart.light.scene.data.bean.LightSmartSceneBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface ILightSceneListModel extends IModel {
    Map<String,LightSmartSceneBean> getSceneMap();
    void requestSceneList();
    List<LightSceneMenuBean> getErrorSceneList();
    void requestDefaultBgs();
    void execute(LightSceneMenuBean bean);
    ArrayList<String> getDefaultBgs();
    LightSmartSceneBean getSceneInfo(LightSceneMenuBean bean);
}
