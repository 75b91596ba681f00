/*
 * Wraps the home plugin's data manager behind IProxy.
 */
package com.tuya.smart.homepage.repo.proxy;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.interior.api.ITuyaHomePlugin;

/**
 * The SDK's home data cache, through the home plugin (null when no home plugin is registered).
 */
public class TuyaHomeDataManagerProxy implements IProxy<ITuyaHomeDataManager> {
    @Override
    public ITuyaHomeDataManager getRealSubject() {
        // Looked up anew on every call with nothing cached, so each result needs its own null
        // check.
        ITuyaHomePlugin plugin = PluginManager.service(ITuyaHomePlugin.class);
        return plugin == null ? null : plugin.getDataInstance();
    }
}
