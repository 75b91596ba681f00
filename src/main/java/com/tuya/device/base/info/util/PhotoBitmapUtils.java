/*
 * Reads a picture's EXIF orientation, and when it calls for a turn of 90, 180 or 270 degrees,
 * decodes the whole picture, turns it and writes it as a new JPEG beside the original.
 * readPictureDegree supplies the angle to amendRotatePhoto. Every failure on the way falls back to
 * the original path, so callers always get a path back.
 */
package com.tuya.device.base.info.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import com.tuya.smart.android.common.utils.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Turns a camera photo upright by its EXIF orientation.
 */
public class PhotoBitmapUtils {

    private static final String TAG = "PhotoBitmapUtils";

    /**
     * Returns the path of the upright photo: the same file when it needs no turning (or cannot be
     * read), else a turned copy beside it.
     */
    public static String amendRotatePhoto(String originpath, Uri uri, Context context) {
        int degree = readPictureDegree(originpath);
        // Zero covers upright pictures, unreadable EXIF and flipped orientations alike, so no file
        // is decoded or written for them.
        if (degree == 0) {
            return originpath;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(originpath);
        if (bitmap == null) {
            return originpath;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The copy's name is the full original name plus a suffix, e.g. photo.jpg becomes
        // photo.jpg_rotated.jpg; an existing copy is overwritten.
        File out = new File(originpath + "_rotated.jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            rotated.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            return out.getAbsolutePath();
        } catch (IOException e) {
            L.e(TAG, e.getMessage(), e);
            return originpath;
        }
    }

    private static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
