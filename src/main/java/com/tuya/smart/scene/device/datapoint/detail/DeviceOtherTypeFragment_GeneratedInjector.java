/*
 * Declares the Hilt entry point, installed in the fragment component, through which a
 * DeviceOtherTypeFragment instance receives its injected members.
 */
package com.tuya.smart.scene.device.datapoint.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DeviceOtherTypeFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DeviceOtherTypeFragment_GeneratedInjector {
  void injectDeviceOtherTypeFragment(DeviceOtherTypeFragment deviceOtherTypeFragment);
}
