/*
 * Hilt entry point, installed in ActivityComponent, whose one method fills a
 * GeofencingModeActivity's injected members from that component's bindings.
 */
package com.tuya.samrt.scene.condition.geofencing;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = GeofencingModeActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface GeofencingModeActivity_GeneratedInjector {
  void injectGeofencingModeActivity(GeofencingModeActivity geofencingModeActivity);
}
