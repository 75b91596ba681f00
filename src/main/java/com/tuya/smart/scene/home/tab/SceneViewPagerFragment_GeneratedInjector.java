/*
 * Declares the Hilt entry point, installed in FragmentComponent, used by the fragment component to
 * inject the members of SceneViewPagerFragment.
 */
package com.tuya.smart.scene.home.tab;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SceneViewPagerFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SceneViewPagerFragment_GeneratedInjector {
  void injectSceneViewPagerFragment(SceneViewPagerFragment sceneViewPagerFragment);
}
