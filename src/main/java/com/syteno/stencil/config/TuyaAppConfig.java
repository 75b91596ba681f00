/*
 * Hands out one shared AppConfigBean whatever the context, and it always reports scenes as
 * supported.
 */
package com.syteno.stencil.config;

import android.content.Context;

/**
 * What this app's smart-home part offers.
 */
public class TuyaAppConfig {

    public static class AppConfigBean {
        public boolean isSupportScene() {
            return true;
        }
    }

    private static final AppConfigBean CONFIG = new AppConfigBean();

    /**
     * The context is not used.
     */
    public static AppConfigBean getAppConfigBean(Context context) {
        return CONFIG;
    }
}
