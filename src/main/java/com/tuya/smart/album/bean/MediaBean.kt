/*
 * A mutable holder for one album item. Its derived flags are computed from mimeType and mediaUri
 * on every read, so changing those fields changes the flags too.
 */
package com.tuya.smart.album.bean

import android.content.ContentResolver
import android.net.Uri
import com.tuya.smart.album.extend.parseDuration

/**
 * A photo or video of the album: where it is, its type, when it was made (ms), how long a video
 * runs (ms), and whether it is selected.
 */
class MediaBean : IMediaBean {
    var name: String? = null
    var mediaUri: Uri? = null
    var mimeType: String? = null
    var createTime: Long = 0
    var duration: Long = 0
    var isSelect: Boolean = false

    val isImage: Boolean
        get() = MimeType.isImage(mimeType)

    val isVideo: Boolean
        get() = MimeType.isVideo(mimeType)

    /** a file on the phone (not a MediaStore entry) */
    val isFileUri: Boolean
        get() = ContentResolver.SCHEME_FILE == mediaUri?.scheme

    /** "mm:ss" of a video */
    val durationString: String
        get() = duration.parseDuration()

    /**
     * A video gives 2, and a photo or an item whose MIME type is null or unknown gives 1.
     */
    override val itemType: Int
        get() = if (isVideo) 2 else 1
}
