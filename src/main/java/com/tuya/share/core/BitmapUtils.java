/*
 * Encodes Android bitmaps as JPEG for sharing. One path shrinks a bitmap to an 80-pixel thumbnail,
 * or keeps its size, and returns the bytes. The other path lowers JPEG quality until the encoding
 * fits a size limit, writes it to a temp file in the external cache and decodes that file back.
 * The byte-array path recycles the bitmap it is given, so callers must not draw or reuse it
 * afterwards.
 */
package com.tuya.share.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class BitmapUtils {

    private static final int WX_SINGLE_WIDTH_HEIGHT = 180;
    /*缩略图*/
    private static final int THUMB_WIDTH_HEIGHT = 80;
    private static final int THUMB_MAX_SIZE = 32;

    private static final int WB_SINGLE_WIDTH_HEIGHT = 1024;
    private static final int WX_SINGLE_MAX_SIZE = 1024;
    private static final int WB_SINGLE_MAX_SIZE = 2048;

    /**
     * bitmap转换成byte数组
     *
     * @param bmp    需要转的bmp
     */
    static byte[] bmpToByteArray(@NonNull final Bitmap bmp) {
        return bmpToByteArray(bmp, true);
    }

    /**
     * Returns a new bitmap decoded from the temp file and leaves bmp itself unrecycled; maxSize is
     * in KB, compared as encoded bytes divided by 1024.
     */
    static Bitmap compressBitmap(@NonNull Context context, @NonNull Bitmap bmp, int maxSize) {
        String cachePath = getImageCachePath(context);
        File file = new File(cachePath);
        FileOutputStream out = null;
        try {
            int scale = 100;
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, scale, outputStream);
            // 逐步降低质量，直到小于 maxSize KB
            while (outputStream.toByteArray().length / 1024f >= maxSize) {
                // Quality drops by 4 each pass: 100, 96, 92 and so on. If quality 4 is still too
                // big, the next pass reaches 0 and breaks, so the file is written at quality 0. A
                // maxSize of 0 or less always ends there.
                scale -= 4;
                // The reset lets the next compress replace the buffer instead of appending to it;
                // without it the measured size would only grow.
                outputStream.reset();
                if (scale <= 0) {
                    break;
                }
                bmp.compress(Bitmap.CompressFormat.JPEG, scale, outputStream);
            }
            bmp.compress(Bitmap.CompressFormat.JPEG, scale, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    // The file is flushed and closed before the decode below so the whole JPEG is
                    // on disk; if the file could not be opened, out stays null and the decode
                    // returns null.
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return convertFromFile(cachePath);
    }

    /**
     * Returns null when the file cannot be opened or decoded; errors are only printed.
     */
    static Bitmap convertFromFile(@NonNull String filePath) {
        Bitmap bmp = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        File file = new File(filePath);
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            if (inputStream != null) {
                bmp = BitmapFactory.decodeFileDescriptor(inputStream.getFD(), null, options);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bmp;
    }

    private static Bitmap decodeSampledBitmapFromFile(@NonNull String filePath, @IntRange(from = 0) int reqWidth, @IntRange(from = 0) int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this pass only fills outWidth and outHeight. The flag must
        // be cleared before the second decode, or that decode returns no bitmap.
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Takes the larger of the two ceiling ratios so both sides fit the request: 4000x3000 with
     * 1024x1024 gives width ceil(3.91)=4 and height ceil(2.93)=3, so 4. Images already within
     * bounds keep 1. A zero request on a side that exceeds it gives an infinite float ratio, which
     * casts to Integer.MAX_VALUE.
     */
    private static int calculateInSampleSize(@NonNull BitmapFactory.Options options, @IntRange(from = 0) int reqWidth, @IntRange(from = 0) int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = (int) Math.ceil((float) height / (float) reqHeight);
            final int widthRatio = (int) Math.ceil((float) width / (float) reqWidth);
            inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * 获取图片缓存路径
     *
     * @param context 上下文对象
     * @return 缓存路径
     */
    private static String getImageCachePath(@NonNull Context context) {
        // Each call gets a new name from the current milliseconds, so two calls in the same
        // millisecond share one path.
        return context.getExternalCacheDir() + File.separator + "share" + File.separator +
                "temp" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * bitmap转换成byte数组
     *
     * @param bmp       需要转的bmp
     * @param needThumb 是否先缩放为缩略图
     */
    static byte[] bmpToByteArray(@NonNull final Bitmap bmp, final boolean needThumb) {
        if (needThumb) {
            int width;
            int height;
            // The longer side becomes 80 and the other is scaled by truncating integer division:
            // 1920x1080 gives 80x45. Square images take the else branch and become 80x80.
            if (bmp.getWidth() > bmp.getHeight()) {
                width = THUMB_WIDTH_HEIGHT;
                height = bmp.getHeight() * width / bmp.getWidth();
            } else {
                height = THUMB_WIDTH_HEIGHT;
                width = bmp.getWidth() * height / bmp.getHeight();
            }
            final Bitmap thumb = Bitmap.createScaledBitmap(bmp, width, height, true);
            // createScaledBitmap can return the same instance when the size already matches, and
            // recycling it here would leave nothing to compress.
            if (thumb != bmp) {
                bmp.recycle();
            }
            final ByteArrayOutputStream output = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, 100, output);
            // Either way the caller's bitmap is now recycled, directly above or as the thumb.
            thumb.recycle();
            final byte[] result = output.toByteArray();
            try {
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        } else {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
            bmp.recycle();
            final byte[] result = output.toByteArray();
            try {
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }
}
