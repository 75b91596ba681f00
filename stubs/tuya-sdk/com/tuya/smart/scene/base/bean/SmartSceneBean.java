// Stand-in for the smart-home cloud SDK's scene module (not served): a scene as handed back to the
// host screen that opened its editor (kept as JSON, so that it can travel in an Intent).
package com.tuya.smart.scene.base.bean;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;

public class SmartSceneBean implements java.io.Serializable {
    private final String sceneJson;

    public SmartSceneBean(SceneBean sceneBean) {
        this.sceneJson = sceneBean == null ? null : JSON.toJSONString(sceneBean);
    }

    public SceneBean getSceneBean() {
        return sceneJson == null ? null : JSON.parseObject(sceneJson, SceneBean.class);
    }
}
