/*
 * Declares the Hilt entry point, installed in the activity component, through which
 * ChooseLinkageActivity receives its injected members when injectChooseLinkageActivity is called.
 */
package com.tuya.smart.scene.action.linkage;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ChooseLinkageActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ChooseLinkageActivity_GeneratedInjector {
  void injectChooseLinkageActivity(ChooseLinkageActivity chooseLinkageActivity);
}
