/*
 * Both checks are prefix tests on the type string, and a null type counts as neither, so
 * "video/mp4" is a video and never an image.
 */
package com.tuya.smart.album.bean

/** Tells photos and videos apart by their MIME type. */
object MimeType {
    @JvmStatic
    fun isImage(mimeType: String?): Boolean = mimeType?.startsWith("image/") == true

    @JvmStatic
    fun isVideo(mimeType: String?): Boolean = mimeType?.startsWith("video/") == true
}
