// Stand-in for the smart-home cloud SDK's lighting extension (not served): a panel's default scene code.
package com.tuya.smart.home.sdk.bean.scene;

public class SceneDefaultCodeBean {
}
