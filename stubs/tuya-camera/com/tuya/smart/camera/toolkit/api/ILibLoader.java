// Stand-in for the camera SDK's native toolkit (not served): how the module loads its native
// libraries (none are loaded here: the camera is simulated).
package com.tuya.smart.camera.toolkit.api;

public interface ILibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
