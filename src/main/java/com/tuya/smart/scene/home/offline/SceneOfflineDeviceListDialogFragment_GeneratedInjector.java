/*
 * Declares the Hilt entry point, installed in FragmentComponent, through which the fragment
 * component fills the injected members of SceneOfflineDeviceListDialogFragment when handed that
 * fragment.
 */
package com.tuya.smart.scene.home.offline;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SceneOfflineDeviceListDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SceneOfflineDeviceListDialogFragment_GeneratedInjector {
  void injectSceneOfflineDeviceListDialogFragment(
      SceneOfflineDeviceListDialogFragment sceneOfflineDeviceListDialogFragment);
}
