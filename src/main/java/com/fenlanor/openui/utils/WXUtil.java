/*
 * Compresses a bitmap to lossless PNG bytes in memory, where PNG ignores the quality of 100. It
 * can recycle the bitmap, but only after compress has read its pixels, and a recycled bitmap must
 * not be drawn again.
 */
package com.fenlanor.openui.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Pictures as WeChat's share messages take them.
 */
public class WXUtil {

    /** The bitmap as PNG bytes; with recycle, the bitmap is freed afterwards. */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
