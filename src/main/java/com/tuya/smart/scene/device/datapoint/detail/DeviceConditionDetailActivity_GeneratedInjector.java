/*
 * Declares the Hilt entry point, installed in the activity component, through which a
 * DeviceConditionDetailActivity instance receives its injected members when the activity is
 * injected.
 */
package com.tuya.smart.scene.device.datapoint.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DeviceConditionDetailActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DeviceConditionDetailActivity_GeneratedInjector {
  void injectDeviceConditionDetailActivity(DeviceConditionDetailActivity deviceConditionDetailActivity);
}
