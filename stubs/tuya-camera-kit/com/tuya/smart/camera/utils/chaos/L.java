// Stand-in for the camera SDK's logger (not served): the camera kit's logger under the SDK's name.
package com.tuya.smart.camera.utils.chaos;

public class L extends com.tuya.smart.camera.utils.L {
}
