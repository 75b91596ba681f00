/*
 * Declares the Hilt entry point, installed in ActivityComponent, whose single method lets the
 * activity component inject dependencies into an ActionDatapointListActivity.
 */
package com.tuya.smart.scene.device.datapoint;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ActionDatapointListActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ActionDatapointListActivity_GeneratedInjector {
  void injectActionDatapointListActivity(ActionDatapointListActivity actionDatapointListActivity);
}
