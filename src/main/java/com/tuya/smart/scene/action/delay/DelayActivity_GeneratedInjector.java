/*
 * Declares the Hilt entry point, installed in the activity component, through which a
 * DelayActivity instance receives its injected members via injectDelayActivity.
 */
package com.tuya.smart.scene.action.delay;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DelayActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DelayActivity_GeneratedInjector {
  void injectDelayActivity(DelayActivity delayActivity);
}
