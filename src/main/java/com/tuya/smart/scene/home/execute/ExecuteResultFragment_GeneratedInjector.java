/*
 * Hilt entry point in the fragment component, whose implementation of injectExecuteResultFragment
 * fills the injected fields of an ExecuteResultFragment when Hilt injects that fragment.
 */
package com.tuya.smart.scene.home.execute;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ExecuteResultFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ExecuteResultFragment_GeneratedInjector {
  void injectExecuteResultFragment(ExecuteResultFragment executeResultFragment);
}
