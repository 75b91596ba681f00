/*
 * Declares the Hilt entry point, installed in ActivityComponent, that the activity component uses
 * to inject SceneSortActivity's members.
 */
package com.tuya.smart.scene.home.sort;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SceneSortActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SceneSortActivity_GeneratedInjector {
  void injectSceneSortActivity(SceneSortActivity sceneSortActivity);
}
