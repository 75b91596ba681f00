// Stand-in for the smart-home cloud SDK's lighting extension (not served): the devices and groups a scene can drive.
package com.tuya.smart.home.sdk.bean.scene;

public class SceneTaskGroupDevice {
}
