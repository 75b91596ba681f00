/*
 * Declares the Hilt entry point, installed in ActivityComponent, whose single method lets the
 * activity component inject dependencies into a ConditionDatapointListActivity.
 */
package com.tuya.smart.scene.device.datapoint;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ConditionDatapointListActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ConditionDatapointListActivity_GeneratedInjector {
  void injectConditionDatapointListActivity(ConditionDatapointListActivity conditionDatapointListActivity);
}
