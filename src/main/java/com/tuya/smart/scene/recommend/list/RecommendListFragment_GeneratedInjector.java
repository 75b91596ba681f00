/*
 * Hilt entry point installed in the fragment component, through which RecommendListFragment
 * receives its injected members by way of injectRecommendListFragment.
 */
package com.tuya.smart.scene.recommend.list;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = RecommendListFragment.class
)
public interface RecommendListFragment_GeneratedInjector {
  void injectRecommendListFragment(RecommendListFragment recommendListFragment);
}
