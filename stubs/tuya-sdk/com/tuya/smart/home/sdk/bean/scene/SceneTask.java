// Stand-in for the smart-home cloud SDK's scene action (not served): set data points of a device.
package com.tuya.smart.home.sdk.bean.scene;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneTask {
    public static final String ACTION_EXECUTOR_DP_ISSUE = "dpIssue";

    private String id;
    private String entityId;
    private String entityName;
    private String actionExecutor;
    private Map<String, Object> executorProperty = new HashMap<>();
    private Map<String, List<String>> actionDisplayNew;

    /**
     * An action that sets the given data points (id to value) of the device; the cloud fills in
     * its names when the scene is saved.
     */
    public static SceneTask createDpTask(String devId, Map<String, Object> dps) {
        SceneTask task = new SceneTask();
        task.setEntityId(devId);
        task.setActionExecutor(ACTION_EXECUTOR_DP_ISSUE);
        task.setExecutorProperty(new HashMap<>(dps));
        return task;
    }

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

    /**
     * Data point id to [data point name, value shown], as the cloud describes the action.
     */
    public Map<String, List<String>> getActionDisplayNew() {
        return actionDisplayNew;
    }

    public void setActionDisplayNew(Map<String, List<String>> actionDisplayNew) {
        this.actionDisplayNew = actionDisplayNew;
    }
}
