/*
 * A lazily created single instance holds helpers for the legacy Camera API. One sets the preview
 * rotation from the sensor's mounting angle and the screen's rotation. Another turns a captured
 * bitmap by the mounting angle. A third picks the size nearest a wanted height. Both rotation
 * helpers read Camera.CameraInfo for the cameraId they are given, so they need the id that the
 * camera was opened with.
 */
package com.fenlanor.openui.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.Surface;

import java.util.List;

/**
 * Orientation and sizes of the (old) camera API.
 */
public class CameraUtil {
    private static CameraUtil instance;

    public static synchronized CameraUtil getInstance() {
        if (instance == null) {
            instance = new CameraUtil();
        }
        return instance;
    }

    /** Turns the preview so that it stands upright for the screen's current rotation. */
    public void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // For a front camera the angles are summed and then negated to undo the preview's
            // mirroring; for example, orientation 270 with the screen at 90 gives (360 - 0) % 360
            // = 0.
            result = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            // For a back camera, orientation 90 with the screen at 0 gives 90, and with the screen
            // at 90 it gives 0.
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    /** Turns a picture the camera took upright; a front camera's picture is also mirrored as the preview showed it. */
    public Bitmap rotateBitmapForCamera(int cameraId, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        Matrix matrix = new Matrix();
        matrix.postRotate(info.orientation);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            matrix.postScale(-1f, 1f);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The size whose height is closest to the one wanted. */
    public Camera.Size pickSizeByHeight(List<Camera.Size> sizes, int height) {
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            // Strict less-than keeps the first of equally close sizes, and an empty list returns
            // null.
            if (best == null || Math.abs(size.height - height) < Math.abs(best.height - height)) {
                best = size;
            }
        }
        return best;
    }
}
