/*
 * The callback has no argument saying which icons loaded or which failed.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.property.icon;

/**
 * Told when a batch of room property icons has loaded (or failed).
 */
public interface ILoadIconBitmap {
    void onIconLoadFinish();
}
