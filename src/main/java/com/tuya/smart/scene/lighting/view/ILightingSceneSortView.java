/*
 * Declares scene-sort screen callbacks, each given the one scene bean to refresh or to open a bind
 * or unbind dialog for.
 */
package com.tuya.smart.scene.lighting.view;

import com.tuya.smart.light.scene.data.bean.LightSmartSceneBean;

public interface ILightingSceneSortView {

    void updateData(LightSmartSceneBean sceneBean);

    void showBindDialog(LightSmartSceneBean sceneBean);

    void showUnBindDialog(LightSmartSceneBean sceneBean);
}
