// Stand-in for the camera kit's tablet support (not served): a page that can act as if its
// configuration changed (before or after its own lifecycle step).
package com.tuya.smart.camera.base.pad;

public interface FakeConfigurator {
    void fakeConfigurationChanged(boolean newDeviceConfiguration);
}
