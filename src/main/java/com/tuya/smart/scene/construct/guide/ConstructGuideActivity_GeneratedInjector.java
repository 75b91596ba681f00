/*
 * Declares the Hilt entry point, installed in the activity component, that performs field
 * injection on a ConstructGuideActivity.
 */
package com.tuya.smart.scene.construct.guide;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = ConstructGuideActivity.class
)
@GeneratedEntryPoint
public interface ConstructGuideActivity_GeneratedInjector {
  void injectConstructGuideActivity(ConstructGuideActivity activity);
}
