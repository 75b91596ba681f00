/*
 * Image-file helpers that decode a picture, transform it with Android's Bitmap APIs and overwrite
 * the same file as a JPEG at quality 100. The camera wrapper uses the scaling method after
 * snapshots.
 */
package com.tuya.smart.camera.biz.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class MediaFileUtils {

    private MediaFileUtils() {
    }

    /**
     * Returns silently on an empty path, a non-positive size or an undecodable file. Otherwise it
     * stretches the image to exactly maxWidth by maxHeight, for example 1920x1080 to 640x360, with
     * no aspect-ratio preservation.
     */
    public static void scaleImageFile(String path, int maxWidth, int maxHeight) {
        if (!TextUtils.isEmpty(path) && maxWidth > 0 && maxHeight > 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                return;
            }
            Bitmap targetBitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, maxHeight, true);
            // 保存到文件
            File targetFile = new File(path);
            FileOutputStream out = null;
            try {
                // Opening the stream truncates the source file; this is acceptable only because
                // the image is already decoded into memory.
                out = new FileOutputStream(targetFile);
                targetBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Both bitmaps are recycled even if compression throws, releasing their pixel
                // memory promptly.
                targetBitmap.recycle();
                bitmap.recycle();
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Rotate types 1, 2 and 3 map to 90, 180 and 270 degrees. Any other type returns 0 with the
     * file untouched. It returns -1 when the file cannot be decoded or compression does not report
     * success.
     */
    public static int rotateImageFile(String filePath, int rotateType) {
        int rotate = 0;
        if (rotateType == 1) {
            rotate = 90;
        } else if (rotateType == 2) {
            rotate = 180;
        } else if (rotateType == 3) {
            rotate = 270;
        }
        if (rotate == 0) {
            return 0;
        }

        int result = -1;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null || TextUtils.isEmpty(filePath)) {
            return -1;
        }
        // 旋转图片
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        // A 90 or 270 degree rotation swaps the dimensions, so 1920x1080 becomes 1080x1920.
        Bitmap targetBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // 保存到文件
        File targetFile = new File(filePath);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(targetFile);
            // The result becomes 0 only when `compress` returns true; an exception or a false
            // return leaves it at -1.
            if (targetBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                result = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            targetBitmap.recycle();
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

}
