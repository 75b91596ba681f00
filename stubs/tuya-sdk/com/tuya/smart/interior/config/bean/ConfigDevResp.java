// Stand-in for the smart-home cloud SDK (not served): the devices activated with one token so far:
// those the cloud took and those it refused.
package com.tuya.smart.interior.config.bean;

import java.util.ArrayList;
import java.util.List;

public class ConfigDevResp {
    private List<ConfigDevBean> successDevices = new ArrayList<>();
    private List<ConfigErrorDevBean> errorDevices = new ArrayList<>();

    public List<ConfigDevBean> getSuccessDevices() {
        return successDevices;
    }

    public void setSuccessDevices(List<ConfigDevBean> successDevices) {
        this.successDevices = successDevices;
    }

    public List<ConfigErrorDevBean> getErrorDevices() {
        return errorDevices;
    }

    public void setErrorDevices(List<ConfigErrorDevBean> errorDevices) {
        this.errorDevices = errorDevices;
    }

    public static class ConfigDevBean {
        private String id;
        private String gwId;
        private String uuid;
        private String name;
        private String iconUrl;
        private Boolean isOnline;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGwId() {
            return gwId;
        }

        public void setGwId(String gwId) {
            this.gwId = gwId;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public Boolean getIsOnline() {
            return isOnline;
        }

        public void setIsOnline(Boolean isOnline) {
            this.isOnline = isOnline;
        }
    }

    public static class ConfigErrorDevBean {
        private String id;
        private String uuid;
        private String name;
        private String iconUrl;
        private String errorCode;
        private String errorMsg;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }
    }
}
