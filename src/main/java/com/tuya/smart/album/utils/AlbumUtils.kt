/*
 * Writes a local file into the shared gallery through MediaStore. It inserts a row with the file's
 * name, MIME type and folder, opens that row's output stream and copies the bytes into it. Any
 * thrown error is logged with the path and turned into false, so callers see only a Boolean.
 */
package com.tuya.smart.album.utils

import android.content.ContentValues
import android.content.Context
import android.os.Environment
import android.provider.MediaStore
import com.tuya.smart.album.bean.MimeType
import com.tuya.smart.android.common.utils.L
import java.io.File

/**
 * Copies the app's own media into the phone's gallery.
 */
object AlbumUtils {
    private const val TAG = "AlbumUtils"

    /**
     * Copies the file into Pictures (photos) or Movies (videos) of the gallery; with deleteSource
     * the app's copy is removed afterwards. True when the gallery has it.
     */
    @JvmStatic
    fun saveToAlbum(context: Context, path: String, mimeType: String?, deleteSource: Boolean): Boolean {
        val source = File(path)
        // A missing file fails here, before any gallery row is created.
        if (!source.exists()) return false
        // A null type or any type that is not a video is filed as a photo, in Pictures and the
        // images collection.
        val isVideo = MimeType.isVideo(mimeType)
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, source.name)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            put(MediaStore.MediaColumns.RELATIVE_PATH,
                if (isVideo) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES)
        }
        val collection = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        return try {
            val uri = context.contentResolver.insert(collection, values) ?: return false
            context.contentResolver.openOutputStream(uri)?.use { out ->
                source.inputStream().use { it.copyTo(out) }
            } ?: return false
            // The source is removed only after the copy has finished, and whether that delete
            // succeeds does not change the result.
            if (deleteSource) source.delete()
            true
        } catch (e: Exception) {
            L.e(TAG, "save to album failed: $path", e)
            false
        }
    }
}
