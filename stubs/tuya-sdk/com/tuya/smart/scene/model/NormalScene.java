// Stand-in for the smart-home cloud SDK's scene library (not served): a scene (tap-to-run or automation)
// as the cloud keeps it.
package com.tuya.smart.scene.model;

import java.util.List;

public class NormalScene implements java.io.Serializable {

    private int matchType;
    private String ownerId;
    private String id;
    private String coverIcon;
    private String name;
    private List<com.tuya.smart.scene.model.condition.SceneCondition> conditions;
    private String displayColor;
    private List<com.tuya.smart.scene.model.action.SceneAction> actions;
    private boolean enabled;
    private boolean boundForPanel;
    private boolean stickyOnTop;
    private boolean boundForWiFiPanel;
    private boolean newLocalScene;
    private boolean localLinkage;
    private String arrowIconUrl;
    private List<com.tuya.smart.scene.model.edit.PreCondition> preConditions;
    private int panelType;
    private long disableTime;
    private boolean fullData;
    private int outOfWork;

    public NormalScene() {
    }

    public NormalScene(int matchType, String ownerId, String id, String coverIcon, String name, List<com.tuya.smart.scene.model.condition.SceneCondition> conditions, String displayColor, List<com.tuya.smart.scene.model.action.SceneAction> actions, boolean enabled, boolean boundForPanel, boolean stickyOnTop, boolean boundForWiFiPanel, boolean newLocalScene, boolean localLinkage, String arrowIconUrl, List<com.tuya.smart.scene.model.edit.PreCondition> preConditions, int panelType, long disableTime, boolean fullData, int outOfWork) {
        this.matchType = matchType;
        this.ownerId = ownerId;
        this.id = id;
        this.coverIcon = coverIcon;
        this.name = name;
        this.conditions = conditions;
        this.displayColor = displayColor;
        this.actions = actions;
        this.enabled = enabled;
        this.boundForPanel = boundForPanel;
        this.stickyOnTop = stickyOnTop;
        this.boundForWiFiPanel = boundForWiFiPanel;
        this.newLocalScene = newLocalScene;
        this.localLinkage = localLinkage;
        this.arrowIconUrl = arrowIconUrl;
        this.preConditions = preConditions;
        this.panelType = panelType;
        this.disableTime = disableTime;
        this.fullData = fullData;
        this.outOfWork = outOfWork;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoverIcon() {
        return coverIcon;
    }

    public void setCoverIcon(String coverIcon) {
        this.coverIcon = coverIcon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<com.tuya.smart.scene.model.condition.SceneCondition> getConditions() {
        return conditions;
    }

    public void setConditions(List<com.tuya.smart.scene.model.condition.SceneCondition> conditions) {
        this.conditions = conditions;
    }

    /** an unset colour reads as empty, as the SDK hands it */
    public String getDisplayColor() {
        return displayColor == null ? "" : displayColor;
    }

    public void setDisplayColor(String displayColor) {
        this.displayColor = displayColor;
    }

    public List<com.tuya.smart.scene.model.action.SceneAction> getActions() {
        return actions;
    }

    public void setActions(List<com.tuya.smart.scene.model.action.SceneAction> actions) {
        this.actions = actions;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isBoundForPanel() {
        return boundForPanel;
    }

    public void setBoundForPanel(boolean boundForPanel) {
        this.boundForPanel = boundForPanel;
    }

    public boolean isStickyOnTop() {
        return stickyOnTop;
    }

    public void setStickyOnTop(boolean stickyOnTop) {
        this.stickyOnTop = stickyOnTop;
    }

    public boolean isBoundForWiFiPanel() {
        return boundForWiFiPanel;
    }

    public void setBoundForWiFiPanel(boolean boundForWiFiPanel) {
        this.boundForWiFiPanel = boundForWiFiPanel;
    }

    public boolean isNewLocalScene() {
        return newLocalScene;
    }

    public void setNewLocalScene(boolean newLocalScene) {
        this.newLocalScene = newLocalScene;
    }

    public boolean isLocalLinkage() {
        return localLinkage;
    }

    public void setLocalLinkage(boolean localLinkage) {
        this.localLinkage = localLinkage;
    }

    public String getArrowIconUrl() {
        return arrowIconUrl;
    }

    public void setArrowIconUrl(String arrowIconUrl) {
        this.arrowIconUrl = arrowIconUrl;
    }

    public List<com.tuya.smart.scene.model.edit.PreCondition> getPreConditions() {
        return preConditions;
    }

    public void setPreConditions(List<com.tuya.smart.scene.model.edit.PreCondition> preConditions) {
        this.preConditions = preConditions;
    }

    public int getPanelType() {
        return panelType;
    }

    public void setPanelType(int panelType) {
        this.panelType = panelType;
    }

    public long getDisableTime() {
        return disableTime;
    }

    public void setDisableTime(long disableTime) {
        this.disableTime = disableTime;
    }

    public boolean isFullData() {
        return fullData;
    }

    public void setFullData(boolean fullData) {
        this.fullData = fullData;
    }

    public int getOutOfWork() {
        return outOfWork;
    }

    public void setOutOfWork(int outOfWork) {
        this.outOfWork = outOfWork;
    }

    /**
     * Tap-to-run when there is no condition, or only the manual one (entity type 99); else an
     * automation.
     */
    public com.tuya.smart.scene.model.constant.SceneType sceneType() {
        if (conditions == null || conditions.isEmpty()
                || (conditions.size() == 1 && conditions.get(0).getEntityType() == 99)) {
            return com.tuya.smart.scene.model.constant.SceneType.SCENE_TYPE_MANUAL;
        }
        return com.tuya.smart.scene.model.constant.SceneType.SCENE_TYPE_AUTOMATION;
    }
}
