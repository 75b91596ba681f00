// Stand-in for the camera kit's tablet support (not served): a page that hands out what acts on a
// pretended configuration change (see CameraPanelStyleDelegator).
package com.tuya.smart.camera.base.pad;

public interface FakeConfiguratorGetter {
    FakeConfigurator getFakeConfigurator();
}
