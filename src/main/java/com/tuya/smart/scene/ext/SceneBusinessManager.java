/*
 * Gives outside code one entry point for plugging in the family, location and map providers that
 * scenes use, and for opening the scene detail screen to create or edit a scene. The provider
 * getters and setters hold no state of their own; they forward to the SceneExtProviderManager
 * singleton. So a provider set through either class is returned by both. Scene creation and
 * editing both go through the construct service obtained from MicroServiceUtil.
 */
package com.tuya.smart.scene.ext;

import android.app.Activity;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.scene.business.util.MicroServiceUtil;
import com.tuya.smart.scene.ext.api.SceneExtProviderManager;
import com.tuya.smart.scene.ext.api.bridge.ISceneFamilyProvider;
import com.tuya.smart.scene.ext.api.bridge.ISceneLocationProvider;
import com.tuya.smart.scene.ext.api.bridge.ISceneMapProvider;

/**
 * 外部灌入Provider
 * 1.场景所在的家庭
 * 2.场景选点
 * 3.场景中地图
 */
public class SceneBusinessManager {
    /**
     * The holder class is initialized only on the first getInstance call, and JVM class
     * initialization makes that creation lazy and done once even across threads.
     */
    private static class SingleInstance {
        private static final SceneBusinessManager INSTANCE = new SceneBusinessManager();
    }

    public static SceneBusinessManager getInstance() {
        return SingleInstance.INSTANCE;
    }

    /**
     * Returns whatever was last stored in SceneExtProviderManager, or null if nothing was set
     * there.
     */
    public ISceneFamilyProvider getSceneFamilyProvider() {
        return SceneExtProviderManager.getInstance().getSceneFamilyProvider();
    }

    public ISceneLocationProvider getSceneLocationProvider() {
        return SceneExtProviderManager.getInstance().getSceneLocationProvider();
    }

    public ISceneMapProvider getSceneMapProvider() {
        return SceneExtProviderManager.getInstance().getSceneMapProvider();
    }

    public void setSceneFamilyProvider(ISceneFamilyProvider provider) {
        SceneExtProviderManager.getInstance().setSceneFamilyProvider(provider);
    }

    public void setSceneLocationProvider(ISceneLocationProvider provider) {
        SceneExtProviderManager.getInstance().setSceneLocationProvider(provider);
    }

    public void setSceneMapProvider(ISceneMapProvider provider) {
        SceneExtProviderManager.getInstance().setSceneMapProvider(provider);
    }

    /**
     * Opens the scene detail screen with both id arguments null and the "createBizScene" tag, so
     * the result comes back to the activity under requestCode.
     */
    public void addScene(Activity activity, int requestCode) {
        MicroServiceUtil.INSTANCE
                .getConstructService()
                .launchSceneDetailActivity(activity, null, null, "createBizScene", requestCode);
    }

    /**
     * Differs from addScene only in passing the scene's id; bean must not be null, or calling
     * getId throws a NullPointerException.
     */
    public void editScene(Activity activity, SceneBean bean, int requestCode) {
        MicroServiceUtil.INSTANCE
                .getConstructService()
                .launchSceneDetailActivity(activity, bean.getId(), null, "createBizScene", requestCode);
    }
}
