/*
 * Declares the Hilt entry point, installed in the activity component, that performs field
 * injection on an IconStyleActivity.
 */
package com.tuya.smart.scene.construct.extension;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = IconStyleActivity.class
)
@GeneratedEntryPoint
public interface IconStyleActivity_GeneratedInjector {
  void injectIconStyleActivity(IconStyleActivity activity);
}
