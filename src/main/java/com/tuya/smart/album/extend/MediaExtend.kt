/*
 * Helpers for album media: formatting a duration, finding a file's MIME type from its extension,
 * and reading a video's length straight from the file.
 */
package com.tuya.smart.album.extend

import android.content.Context
import android.media.MediaMetadataRetriever
import android.webkit.MimeTypeMap
import java.io.File
import java.util.Locale

/** "mm:ss" (or "h:mm:ss") of milliseconds; null gives "00:00" */
fun Long?.parseDuration(): String {
    // Negative values count as 0, and fractions of a second are dropped. For example, 3725000 ms
    // is 3725 s, so h is 1, m is 2, s is 5 and the result is "1:02:05"; 65000 ms gives "01:05".
    val seconds = (this ?: 0L).coerceAtLeast(0L) / 1000
    val h = seconds / 3600
    val m = seconds % 3600 / 60
    val s = seconds % 60
    return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s)
    else String.format(Locale.US, "%02d:%02d", m, s)
}

/** the file's MIME type, from its name's extension */
fun File.mimeType(context: Context): String? {
    val ext = extension.lowercase(Locale.US)
    // The fixed table below is used only when the system map returns null. The extension is
    // lowercased first, so "IMG.JPG" still matches "jpg".
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: when (ext) {
        "jpg", "jpeg" -> "image/jpeg"
        "png" -> "image/png"
        "mp4" -> "video/mp4"
        else -> null
    }
}

/** how long the video runs (ms); 0 when it cannot be read */
fun File.duration(): Long {
    val retriever = MediaMetadataRetriever()
    return try {
        retriever.setDataSource(absolutePath)
        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
    } catch (e: Exception) {
        0L
    } finally {
        // An error from release is swallowed, so it can never replace the result already returned
        // by the try block.
        try {
            retriever.release()
        } catch (e: Exception) {
        }
    }
}
