/*
 * Keeps one process-wide slot for each of the three scene provider kinds: family, location and
 * map. Each getter returns exactly what the matching setter last stored, and null before any set.
 * A later set replaces the earlier value, and passing null clears it.
 */
package com.tuya.smart.scene.ext.api;

import com.tuya.smart.scene.ext.api.bridge.ISceneFamilyProvider;
import com.tuya.smart.scene.ext.api.bridge.ISceneLocationProvider;
import com.tuya.smart.scene.ext.api.bridge.ISceneMapProvider;

public class SceneExtProviderManager {
    /**
     * Holder-class idiom: the single instance is created lazily the first time getInstance runs.
     */
    private static class SingleInstance {
        private static final SceneExtProviderManager INSTANCE = new SceneExtProviderManager();
    }

    public static SceneExtProviderManager getInstance() {
        return SceneExtProviderManager.SingleInstance.INSTANCE;
    }

    private ISceneFamilyProvider mSceneFamilyProvider;

    private ISceneLocationProvider mSceneLocationProvider;

    private ISceneMapProvider mSceneMapProvider;

    public ISceneFamilyProvider getSceneFamilyProvider() {
        return mSceneFamilyProvider;
    }

    public ISceneLocationProvider getSceneLocationProvider() {
        return mSceneLocationProvider;
    }

    public ISceneMapProvider getSceneMapProvider() {
        return mSceneMapProvider;
    }

    public void setSceneFamilyProvider(ISceneFamilyProvider provider) {
        mSceneFamilyProvider = provider;
    }

    public void setSceneLocationProvider(ISceneLocationProvider provider) {
        mSceneLocationProvider = provider;
    }

    public void setSceneMapProvider(ISceneMapProvider provider) {
        mSceneMapProvider = provider;
    }
}
