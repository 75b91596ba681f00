/*
 * Route name that SceneLightingApp matches to start creating a lighting scene.
 */
package com.tuya.smart.scene.lighting;

public class SceneLightingRouter {

    public static final String TARGET_ADD_LIGHTING_SCENE = "addLightingScene";

}
