// Stand-in for the smart-home cloud SDK's scene library (not served): a bean of its scene model.
package com.tuya.smart.scene.model.action;

import java.util.List;
import java.util.Map;

public class SceneAction implements java.io.Serializable {

    private String id;
    private String actionExecutor;
    private String entityId;
    private String entityName;
    private Map<String, Object> executorProperty;
    private Map<String, Object> extraProperty;
    private String actionDisplay;
    private Map<String, List<String>> actionDisplayNew;
    private String devIcon;
    private boolean devDelMark;
    private String uiid;
    private String deleteDevIcon;
    private String defaultIconUrl;
    private String productPic;
    private String productId;
    private String pid;
    private String iconUrl;
    private int orderNum;
    private String ruleId;
    private boolean enabled;
    /** sid, gid and gateway id once the action is written into its gateway */
    private String[] standardSceneInfo;

    public SceneAction() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActionExecutor() {
        return actionExecutor;
    }

    public void setActionExecutor(String actionExecutor) {
        this.actionExecutor = actionExecutor;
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

    public String getActionDisplay() {
        return actionDisplay;
    }

    public void setActionDisplay(String actionDisplay) {
        this.actionDisplay = actionDisplay;
    }

    public Map<String, List<String>> getActionDisplayNew() {
        return actionDisplayNew;
    }

    public void setActionDisplayNew(Map<String, List<String>> actionDisplayNew) {
        this.actionDisplayNew = actionDisplayNew;
    }

    public String getDevIcon() {
        return devIcon;
    }

    public void setDevIcon(String devIcon) {
        this.devIcon = devIcon;
    }

    public boolean isDevDelMark() {
        return devDelMark;
    }

    public void setDevDelMark(boolean devDelMark) {
        this.devDelMark = devDelMark;
    }

    public String getUiid() {
        return uiid;
    }

    public void setUiid(String uiid) {
        this.uiid = uiid;
    }

    public String getDeleteDevIcon() {
        return deleteDevIcon;
    }

    public void setDeleteDevIcon(String deleteDevIcon) {
        this.deleteDevIcon = deleteDevIcon;
    }

    public String getDefaultIconUrl() {
        return defaultIconUrl;
    }

    public void setDefaultIconUrl(String defaultIconUrl) {
        this.defaultIconUrl = defaultIconUrl;
    }

    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String[] getStandardSceneInfo() {
        return standardSceneInfo;
    }

    public void setStandardSceneInfo(String[] standardSceneInfo) {
        this.standardSceneInfo = standardSceneInfo;
    }

    public boolean containStandardSceneInfo() {
        return standardSceneInfo != null && standardSceneInfo.length == 3;
    }
}
