/*
 * The one call passes no textures, so the view reads them from its own source.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.texture;

/**
 * The view that lays the loaded floor textures on the map.
 */
public interface ITextureView {
    void attachTexture();
}
