/*
 * Declares the Hilt entry point, installed in the fragment component, through which a
 * ConstructConditionFragment receives its injected dependencies.
 */
package com.tuya.smart.scene.construct.guide;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = ConstructConditionFragment.class
)
@GeneratedEntryPoint
public interface ConstructConditionFragment_GeneratedInjector {
  void injectConstructConditionFragment(ConstructConditionFragment fragment);
}
