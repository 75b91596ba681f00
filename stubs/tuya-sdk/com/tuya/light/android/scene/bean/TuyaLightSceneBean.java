// Stand-in for the smart-home cloud SDK's lighting extension (not served): a light scene as the
// cloud keeps it: a room's (parentRegionId) named scene with its icon and actions, its place in the
// room's order (sort) and its kind (sceneType, TuyaLightSceneType).
package com.tuya.light.android.scene.bean;

import java.io.Serializable;
import java.util.List;

public class TuyaLightSceneBean implements Serializable {
    private String sceneId;
    private String code;
    private String actualRuleId;
    private String ownerId;
    private String name;
    private String icon;
    private String clickIcon;
    private String background;
    private String displayColor;
    private String parentRegionId;
    private int sort;
    private int sceneType;
    private boolean enabled = true;
    private boolean cached;
    private int brightPercent;
    private boolean brightVisible;
    private List<TuyaLightSceneActionBean> actions;

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getActualRuleId() {
        return actualRuleId;
    }

    public void setActualRuleId(String actualRuleId) {
        this.actualRuleId = actualRuleId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getClickIcon() {
        return clickIcon;
    }

    public void setClickIcon(String clickIcon) {
        this.clickIcon = clickIcon;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getDisplayColor() {
        return displayColor;
    }

    public void setDisplayColor(String displayColor) {
        this.displayColor = displayColor;
    }

    public String getParentRegionId() {
        return parentRegionId;
    }

    public void setParentRegionId(String parentRegionId) {
        this.parentRegionId = parentRegionId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getSceneType() {
        return sceneType;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public int getBrightPercent() {
        return brightPercent;
    }

    public void setBrightPercent(int brightPercent) {
        this.brightPercent = brightPercent;
    }

    public boolean isBrightVisible() {
        return brightVisible;
    }

    public void setBrightVisible(boolean brightVisible) {
        this.brightVisible = brightVisible;
    }

    public List<TuyaLightSceneActionBean> getActions() {
        return actions;
    }

    public void setActions(List<TuyaLightSceneActionBean> actions) {
        this.actions = actions;
    }
}
