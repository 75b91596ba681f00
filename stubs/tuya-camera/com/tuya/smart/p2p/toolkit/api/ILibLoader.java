// Stand-in for the camera SDK's native toolkit (not served): how the module loads its native
// libraries (none are loaded here: the camera is simulated).
package com.tuya.smart.p2p.toolkit.api;

public interface ILibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
