/*
 * Turns a drawable resource into a bitmap, whether it is a picture file or a drawable that has to
 * be rendered, such as a shape.
 */
package com.tuya.reactnativesweeper.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class BitmapUtil {

    /**
     * The drawable resource as a bitmap: decoded when it is a picture, else drawn at its own size
     * (e.g. a shape).
     */
    public static Bitmap getBitmap(Resources resources, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
        if (bitmap != null) {
            return bitmap;
        }
        Drawable drawable = resources.getDrawable(resId, null);
        // Shapes and colours can report an intrinsic size of -1. The floor of 1 keeps createBitmap
        // from throwing on a zero or negative size.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
