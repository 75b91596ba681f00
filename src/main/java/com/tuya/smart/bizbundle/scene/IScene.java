package com.tuya.smart.bizbundle.scene;

/**
 * Empty marker type used as the service key for the scene bundle.
 */
public interface IScene {
}
