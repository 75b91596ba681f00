// Stand-in for the smart-home cloud SDK's scene library (not served): a recommended scene (id: the
// recommendation's number; recommendId: its id as text, the one saving and dismissing name).
package com.tuya.smart.scene.model;

import java.util.List;

public class RecommendScene implements java.io.Serializable {

    private long id;
    private String recommendId;
    private String name;
    private String ownerId;
    private String background;
    private String color;
    private String coverIcon;
    private String displayColor;
    private String hotCount;
    private double recomCoefficient;
    private int matchType;
    private List<com.tuya.smart.scene.model.condition.SceneCondition> conditions;
    private List<com.tuya.smart.scene.model.action.SceneAction> actions;
    private List<com.tuya.smart.scene.model.edit.PreCondition> preConditions;
    private String description;
    private boolean collected;

    public RecommendScene() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCoverIcon() {
        return coverIcon;
    }

    public void setCoverIcon(String coverIcon) {
        this.coverIcon = coverIcon;
    }

    public String getDisplayColor() {
        return displayColor;
    }

    public void setDisplayColor(String displayColor) {
        this.displayColor = displayColor;
    }

    public String getHotCount() {
        return hotCount;
    }

    public void setHotCount(String hotCount) {
        this.hotCount = hotCount;
    }

    public double getRecomCoefficient() {
        return recomCoefficient;
    }

    public void setRecomCoefficient(double recomCoefficient) {
        this.recomCoefficient = recomCoefficient;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public List<com.tuya.smart.scene.model.condition.SceneCondition> getConditions() {
        return conditions;
    }

    public void setConditions(List<com.tuya.smart.scene.model.condition.SceneCondition> conditions) {
        this.conditions = conditions;
    }

    public List<com.tuya.smart.scene.model.action.SceneAction> getActions() {
        return actions;
    }

    public void setActions(List<com.tuya.smart.scene.model.action.SceneAction> actions) {
        this.actions = actions;
    }

    public List<com.tuya.smart.scene.model.edit.PreCondition> getPreConditions() {
        return preConditions;
    }

    public void setPreConditions(List<com.tuya.smart.scene.model.edit.PreCondition> preConditions) {
        this.preConditions = preConditions;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    /** tap-to-run without conditions, else an automation */
    public com.tuya.smart.scene.model.constant.SceneType sceneType() {
        return conditions == null || conditions.isEmpty()
                ? com.tuya.smart.scene.model.constant.SceneType.SCENE_TYPE_MANUAL
                : com.tuya.smart.scene.model.constant.SceneType.SCENE_TYPE_AUTOMATION;
    }
}
