/*
 * Lets the map view push its pan, zoom and matrix changes to each layer, so that all layers stay
 * in step.
 */
package com.tuya.reactnativesweeper.view.sweepercommon;

import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * A layer of the map view that moves and zooms with the map.
 */
public interface MatrixView {
    /** the map's matrix (map units to the screen) and the location matrix changed */
    void onMatrixChanged(Matrix mapMatrix, Matrix location);

    void postTranslate(float dx, float dy);

    void postScale(float scaleFactor, PointF scalePoint);
}
