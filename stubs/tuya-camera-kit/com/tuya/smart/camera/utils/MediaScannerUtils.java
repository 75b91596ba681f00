// Stand-in for the camera kit's gallery helper (not served): tells the gallery of a new file.
package com.tuya.smart.camera.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaScannerUtils {
    private final Context context;

    public MediaScannerUtils(Context context) {
        this.context = context;
    }

    /** scans the file into the gallery; the file's path */
    public String notifyAlbum(String path, String mimeType) {
        if (path != null) {
            MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{mimeType}, null);
        }
        return path;
    }
}
