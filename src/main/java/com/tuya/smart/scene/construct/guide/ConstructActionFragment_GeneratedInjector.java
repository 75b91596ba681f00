/*
 * Declares the Hilt entry point, installed in the fragment component, that performs field
 * injection on a ConstructActionFragment.
 */
package com.tuya.smart.scene.construct.guide;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = ConstructActionFragment.class
)
@GeneratedEntryPoint
public interface ConstructActionFragment_GeneratedInjector {
  void injectConstructActionFragment(ConstructActionFragment fragment);
}
