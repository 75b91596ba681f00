package com.syteno.stencil.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.tuya.smart.utils.FileUtil;
import com.tuya.tyutils.config.TYAppConfig;
import com.tuya.tyutils.logger.TYLogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ImageUtil {

  private static final String TAG = "BaseUtils-ImageUtil";

  /**
   * compress image to byte[]
   *
   * @param image bitmap to compress
   * @param limit limit size (kb)
   * @return byte[]
   */
  public static byte[] compressImageOnByteArray(Bitmap image, int limit) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    int quality = 100;
    image.compress(Bitmap.CompressFormat.JPEG, 100, baos);

    // Size is floored to whole KB, so 103,423 bytes counts as 100 KB and passes a limit of 100.
    while (baos.toByteArray().length / 1024 > limit && quality >= 0) {
      baos.reset();
      image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
      // Quality drops by 10 on each pass until the size fits or quality zero has been tried.
      quality -= 10;
    }
    return baos.toByteArray();
  }

  /**
   * copy image or video file into MediaStore and delete the src file
   *
   * @param srcPath    src path
   * @param mimeType   mineType
   * @return new path
   */
  public String copyImageOrVideoFileIntoMediaStore(final String srcPath, final String mimeType) {
    return copyImageOrVideoFileIntoMediaStore(srcPath, mimeType, true);
  }

  /**
   * copy image or video file into MediaStore image folder
   *
   * @param srcPath      src file path
   * @param mimeType     file mimeType
   * @param deleteSrcPic is delete src file
   * @return new path
   */
  public static String copyImageOrVideoFileIntoMediaStore(final String srcPath, final String mimeType, boolean deleteSrcPic) {
    // Empty paths are returned as given.
    if (TextUtils.isEmpty(srcPath)) {
      return srcPath;
    }

    Uri uri = null;
    File file = new File(srcPath);

    // A bare file name with no parent directory is returned untouched and not inserted.
    if (TextUtils.isEmpty(file.getParent())) {
      return srcPath;
    }

    // mimeType must be non-null. Types other than image or video get no Uri, so srcPath comes back
    // unchanged.
    if (mimeType.startsWith("image/")) {
      uri = insertImageFileIntoMediaStore(file, mimeType);
    } else if (mimeType.startsWith("video/")) {
      uri = insertVideoFileIntoMediaStore(file, mimeType);
    }

    if (uri != null) {
      // The Uri is created first and the file is copied into it. On copy failure the source file
      // is kept and srcPath is returned.
      if (FileUtil.copyFile(srcPath, uri)) {
        TYLogUtil.d(TAG, "insert media into mediaStore success");

        // The source is deleted only after a successful copy. A failed delete is not reported.
        if (deleteSrcPic && file.delete()) {
          TYLogUtil.d(TAG, "delete srcFile success");
        }

        notifyScanMedia(uri);
        // The return value becomes the resolved path of the new entry, not srcPath.
        return FileUtil.getRealPathFromURI(uri);
      } else {
        TYLogUtil.d(TAG, "insert media into mediaStore fail");
      }
    }
    return srcPath;
  }

  /**
   * insert into mediaStore images
   */
  private static Uri insertImageFileIntoMediaStore(File imgFile, String mimeType) {
    ContentResolver resolver = TYAppConfig.getApplication().getContentResolver();
    ContentValues contentValues = new ContentValues();
    contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, imgFile.getName());
    contentValues.put(MediaStore.Images.Media.DESCRIPTION, imgFile.getName());
    contentValues.put(MediaStore.Images.Media.DATE_MODIFIED, imgFile.lastModified());
    contentValues.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
    // insert may return null, and the caller then falls back to srcPath.
    return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
  }

  private static Uri insertVideoFileIntoMediaStore(File videoFile, String mimeType) {
    ContentResolver resolver = TYAppConfig.getApplication().getContentResolver();
    ContentValues contentValues = new ContentValues();
    contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, videoFile.getName());
    contentValues.put(MediaStore.Video.Media.DESCRIPTION, videoFile.getName());
    contentValues.put(MediaStore.Video.Media.DATE_MODIFIED, videoFile.lastModified());
    contentValues.put(MediaStore.Video.Media.MIME_TYPE, mimeType);
    return resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
  }

  /**
   * notify mediaStore scan media
   *
   * @param uri file uri
   */
  private static void notifyScanMedia(Uri uri) {
    Intent intent = null;
    // KitKat and later scan a single Uri. Older versions broadcast a media-mounted intent instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
    } else {
      intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, uri);
    }

    TYAppConfig.getApplication().sendBroadcast(intent);
  }

}
