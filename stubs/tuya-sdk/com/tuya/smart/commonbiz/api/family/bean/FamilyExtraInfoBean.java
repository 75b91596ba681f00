// Stand-in for the smart-home SDK's family service contract (not served): what the cloud keeps
// about a family beside the home itself; defaultHome "1" marks the family made for a new user.
package com.tuya.smart.commonbiz.api.family.bean;

public class FamilyExtraInfoBean {
    private String defaultHome;

    public String getDefaultHome() {
        return defaultHome;
    }

    public void setDefaultHome(String defaultHome) {
        this.defaultHome = defaultHome;
    }
}
