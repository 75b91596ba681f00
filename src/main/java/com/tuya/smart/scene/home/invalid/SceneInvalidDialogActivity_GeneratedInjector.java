/*
 * Hilt entry point in the activity component, whose implementation of
 * injectSceneInvalidDialogActivity fills the injected fields of a SceneInvalidDialogActivity when
 * Hilt injects that activity.
 */
package com.tuya.smart.scene.home.invalid;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SceneInvalidDialogActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SceneInvalidDialogActivity_GeneratedInjector {
  void injectSceneInvalidDialogActivity(SceneInvalidDialogActivity sceneInvalidDialogActivity);
}
