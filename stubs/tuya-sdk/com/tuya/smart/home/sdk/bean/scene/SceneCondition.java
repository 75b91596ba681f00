// Stand-in for the smart-home cloud SDK's scene condition (not served).
package com.tuya.smart.home.sdk.bean.scene;

/**
 * Has no fields here, unlike the SDK's class, which holds the condition's data.
 */
public class SceneCondition {
}
