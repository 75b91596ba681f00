// Stand-in for the camera kit's image helper (not served): a picture file as a bitmap.
package com.tuya.smart.camera.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class ImageUtils {
    /** the picture, or null when there is none */
    public static Bitmap getImage(String path) {
        return path != null && new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
    }
}
