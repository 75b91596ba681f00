/*
 * Rotates a wide camera picture clockwise by 90 degrees for portrait use, and returns every other
 * input as the same object.
 */
package com.fenlanor.openui.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Pictures taken by the camera, made ready to send.
 */
public class BitmapUtils {

    /** With portrait, a picture wider than high is turned upright by a quarter turn. */
    public static Bitmap adjustBitmap(Bitmap bitmap, boolean portrait) {
        if (bitmap == null || !portrait || bitmap.getWidth() <= bitmap.getHeight()) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        // A 640x480 picture comes out as a new 480x640 bitmap, and the input bitmap is not
        // recycled here.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
