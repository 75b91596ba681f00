// Stand-in for the smart-home cloud SDK's lighting extension (not served): one action of a light
// scene: the light or group it sets (entityId, actionExecutor "lightDevice" or "lightGroup") and
// the data points it sets, by code (executorProperty), with what the app keeps beside them
// (extraProperty).
package com.tuya.light.android.scene.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TuyaLightSceneActionBean implements Serializable {
    private String id;
    private String entityId;
    private String entityName;
    private String actionExecutor;
    private Map<String, Object> executorProperty = new HashMap<>();
    private Map<String, Object> extraProperty = new HashMap<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getActionExecutor() {
        return actionExecutor;
    }

    public void setActionExecutor(String actionExecutor) {
        this.actionExecutor = actionExecutor;
    }

    public Map<String, Object> getExecutorProperty() {
        return executorProperty;
    }

    public void setExecutorProperty(Map<String, Object> executorProperty) {
        this.executorProperty = executorProperty;
    }

    public Map<String, Object> getExtraProperty() {
        return extraProperty;
    }

    public void setExtraProperty(Map<String, Object> extraProperty) {
        this.extraProperty = extraProperty;
    }
}
