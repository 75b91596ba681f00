/*
 * Hilt entry point in the fragment component, whose implementation of
 * injectNormalManualListFragment fills the injected fields of a NormalManualListFragment when Hilt
 * injects that fragment.
 */
package com.tuya.smart.scene.home.manual;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = NormalManualListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface NormalManualListFragment_GeneratedInjector {
  void injectNormalManualListFragment(NormalManualListFragment normalManualListFragment);
}
