// Stand-in for the smart-home SDK's home toolbar kit (not served): one setting of the toolbar.
package com.tuya.smart.custom.toolbar;

public class TuyaHomeToolbarConfig {

    private final boolean familyManageOnly;

    public TuyaHomeToolbarConfig(boolean familyManageOnly) {
        this.familyManageOnly = familyManageOnly;
    }

    /** the home menu offers only home management, not the home list */
    public boolean showFamilyManageOnly() {
        return familyManageOnly;
    }
}
