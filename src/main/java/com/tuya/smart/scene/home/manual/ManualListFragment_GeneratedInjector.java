/*
 * Hilt entry point in the fragment component, whose implementation of injectManualListFragment
 * fills the injected fields of a ManualListFragment when Hilt injects that fragment.
 */
package com.tuya.smart.scene.home.manual;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ManualListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ManualListFragment_GeneratedInjector {
  void injectManualListFragment(ManualListFragment manualListFragment);
}
