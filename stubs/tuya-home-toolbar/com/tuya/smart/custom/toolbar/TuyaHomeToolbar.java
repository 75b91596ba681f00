// Stand-in for the smart-home SDK's home toolbar kit (not served): the host's settings for the
// home-switch toolbar. No setting is made unless the host sets one.
package com.tuya.smart.custom.toolbar;

public class TuyaHomeToolbar {

    private static final TuyaHomeToolbar DEFAULT = new TuyaHomeToolbar();

    private TuyaHomeToolbarConfig config;

    public static TuyaHomeToolbar getDefault() {
        return DEFAULT;
    }

    public TuyaHomeToolbarConfig getConfig() {
        return config;
    }

    public void setConfig(TuyaHomeToolbarConfig config) {
        this.config = config;
    }
}
