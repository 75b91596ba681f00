// Stand-in for React Native's bridge (not served in a usable version): the application's React
// context, which hands out the native modules (here the UI manager).
package com.facebook.react.bridge;

import android.content.Context;

import com.facebook.react.uimanager.UIManagerModule;

public class ReactApplicationContext extends ReactContext {

    private UIManagerModule uiManager;

    public ReactApplicationContext(Context base) {
        super(base);
    }

    /**
     * Serves only the UI manager, whereas React Native serves every registered native module.
     */
    @SuppressWarnings("unchecked")
    public <T> T getNativeModule(Class<T> moduleInterface) {
        if (moduleInterface == UIManagerModule.class) {
            if (uiManager == null) {
                uiManager = new UIManagerModule(this);
            }
            return (T) uiManager;
        }
        return null;
    }
}
