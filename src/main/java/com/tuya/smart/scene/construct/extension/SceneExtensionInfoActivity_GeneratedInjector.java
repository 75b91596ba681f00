/*
 * Declares the Hilt entry point, installed in the activity component, through which a
 * SceneExtensionInfoActivity receives its injected dependencies.
 */
package com.tuya.smart.scene.construct.extension;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = SceneExtensionInfoActivity.class
)
@GeneratedEntryPoint
public interface SceneExtensionInfoActivity_GeneratedInjector {
  void injectSceneExtensionInfoActivity(SceneExtensionInfoActivity activity);
}
