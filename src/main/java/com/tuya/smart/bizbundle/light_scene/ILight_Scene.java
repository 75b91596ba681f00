/*
 * Marker interface with no methods, implemented by Light_SceneSDK.
 */
package com.tuya.smart.bizbundle.light_scene;

public interface ILight_Scene {
}
