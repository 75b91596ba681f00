// Stand-in for the camera SDK's choice of P2P implementation by the camera's provider (not served):
// every provider is played by the simulated camera.
package com.tuya.smart.camera.middleware.p2p;

import com.tuya.smart.camera.standin.SimulatedCameraP2P;

public class CameraStrategy {
    public static Class<?> getCamera(int provider) {
        return SimulatedCameraP2P.class;
    }
}
