/*
 * Hilt entry point, installed in ActivityComponent, whose one method fills a ChooseCityActivity's
 * injected members from that component's bindings.
 */
package com.tuya.samrt.scene.condition.position;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ChooseCityActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ChooseCityActivity_GeneratedInjector {
  void injectChooseCityActivity(ChooseCityActivity chooseCityActivity);
}
