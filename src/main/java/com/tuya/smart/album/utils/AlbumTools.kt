/*
 * Collects image and video entries into MediaBean lists, either from MediaStore album buckets or
 * from plain directory listings, and deletes media given as content or file Uris. queryMedia and
 * deleteFiles run their work on ThreadEnv.io() through Async and deliver the result on
 * ThreadEnv.ui(), while queryMediaFromAlbum and queryMediaFromFile block the calling thread. The
 * album query stores its CancellationSignal in a field so cancelQuery can abort it while it runs.
 * After a file is deleted from disk, its matching MediaStore rows are removed as well.
 */
package com.tuya.smart.album.utils

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.ContentResolverCompat
import androidx.core.os.CancellationSignal
import com.tuya.sdk.security.SecuredStore
import com.tuya.smart.album.bean.MediaBean
import com.tuya.smart.album.bean.MimeType
import com.tuya.smart.album.extend.duration
import com.tuya.smart.album.extend.mimeType
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.asynclib.Async
import com.tuya.smart.asynclib.rx.functions.Call
import com.tuya.smart.asynclib.rx.observers.Finish
import com.tuya.smart.asynclib.schedulers.ThreadEnv
import java.io.File

class AlbumTools {

    companion object {
        private const val TAG = "AlbumTools"
    }

    /**
     * Shared by queryMediaFromAlbum and cancelQuery. Each album query replaces it, so cancelQuery
     * only reaches the most recent query. It is cleared when a query throws.
     */
    private var cancellationSignal: CancellationSignal? = null

    private val queryURI = MediaStore.Files.getContentUri("external")

    /**
     * Columns read for each cursor row; DURATION is read only for video rows.
     */
    private val projection: Array<String> = arrayOf(
        MediaStore.Files.FileColumns._ID,
        MediaStore.Files.FileColumns.DATA,
        MediaStore.Files.FileColumns.DISPLAY_NAME,
        MediaStore.Files.FileColumns.DATE_MODIFIED,
        MediaStore.Files.FileColumns.MIME_TYPE,
        MediaStore.Files.FileColumns.SIZE,
        MediaStore.Video.VideoColumns.DURATION
    )

    /**
     * query image/video list by given albums or filePath
     * @param albums  album name collect
     * @param filePaths file path collect
     * @param callBack [MediaBean] collect
     */
    fun queryMedia(
        context: Context,
        albums: Array<String>?,
        filePaths: Array<String>?,
        callBack: (List<MediaBean>) -> Unit
    ) {
        Async.action(object : Call<List<MediaBean>>() {

            override fun call(): List<MediaBean> {
                // Both sources go into one list. Sorting ascending and then reversing gives newest
                // first across both sources, because each source is only ordered on its own.
                val mediaBeans = ArrayList<MediaBean>()
                if (albums != null) {
                    mediaBeans.addAll(queryMediaFromAlbum(context, albums))
                }
                if (filePaths != null) {
                    mediaBeans.addAll(queryMediaFromFile(context, filePaths))
                }
                if (mediaBeans.size > 1) {
                    // createTime is in milliseconds for both sources, so the two kinds of entries
                    // compare directly.
                    mediaBeans.sortBy { it.createTime }
                }
                // newest first
                return mediaBeans.reversed()
            }

        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui()).finish(object : Finish() {
            // Runs on the ui thread. A result that is not a List is dropped, and callBack is then
            // never invoked.
            override fun finish(o: Any?) {
                (o as? List<MediaBean>)?.let { callBack.invoke(it) }
            }

        })
    }

    /**
     * query media from Android Album
     *
     * @param context [Context]
     * @param albums  album name collection
     */
    fun queryMediaFromAlbum(context: Context, albums: Array<String>): List<MediaBean> {
        val mediaBeans = ArrayList<MediaBean>()
        // query album
        var selection =
            "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?)" +
                    " AND " + MediaStore.Files.FileColumns.SIZE + ">0" + " AND (" +
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + "=?"
        (1 until albums.size).forEach { _ ->
            selection += " OR ${MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME}=?"
        }
        // The first placeholder is written in the opening string and the loop adds albums.size - 1
        // more. For example, three albums give three BUCKET_DISPLAY_NAME=? terms joined by OR.
        selection += ")"
        // Argument order must match the placeholders: the image and video media types come first,
        // then the album names in array order.
        val queryArgs = mutableListOf(
            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(),
            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()
        )
        queryArgs.addAll(albums)
        val cursor: Cursor?
        try {
            cancellationSignal = CancellationSignal()
            // The cursor may be null, and then the loop does not run. A cancel or failure throws
            // into the catch below, and the method returns the rows collected so far.
            cursor = ContentResolverCompat.query(
                context.contentResolver,
                queryURI,
                projection,
                selection,
                queryArgs.toTypedArray(),
                MediaStore.Files.FileColumns.DATE_MODIFIED + "  desc",
                cancellationSignal
            )

            while (cursor?.moveToNext() == true) {
                val id = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID))
                val mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE))
                // The id is attached to the image or video collection that fits the mime type. Any
                // other type falls back to the generic external files collection.
                val uri = when {
                    MimeType.isImage(mimeType) -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    MimeType.isVideo(mimeType) -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    else -> MediaStore.Files.getContentUri("external")
                }
                val mediaBean = MediaBean()
                mediaBean.name =
                    cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME))
                mediaBean.mediaUri = ContentUris.withAppendedId(uri, id)
                mediaBean.mimeType = mimeType
                // DATE_MODIFIED is in seconds, so 1700000000 becomes 1700000000000 ms, matching
                // File.lastModified in queryMediaFromFile.
                mediaBean.createTime = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED)).toLong() * 1000
                if (MimeType.isVideo(mimeType)) {
                    mediaBean.duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION))
                }
                mediaBeans.add(mediaBean)
            }

            cursor?.close()
        } catch (e: Exception) {
            e.printStackTrace()
            // After a failed query, cancelQuery does nothing until the next album query sets a new
            // signal.
            cancellationSignal = null
        }
        return mediaBeans
    }

    /**
     * query media from File, only image and video types are collected
     *
     * @param context [Context]
     * @param filePaths target path collection
     */
    fun queryMediaFromFile(context: Context, filePaths: Array<String>): List<MediaBean> {
        val mediaBeans = ArrayList<MediaBean>()
        for (filePath in filePaths) {
            // listFiles returns null for a path that is not a readable directory, so that path is
            // skipped. Only direct children are scanned, with no recursion. Subdirectories pass
            // only if their mime type counts as image or video.
            File(filePath).listFiles()?.forEach {
                val uri = Uri.fromFile(it)
                val mimeType = it.mimeType(context)
                if (MimeType.isImage(mimeType) || MimeType.isVideo(mimeType)) {
                    val mediaBean = MediaBean()
                    mediaBean.name = it.name
                    mediaBean.mediaUri = uri
                    mediaBean.mimeType = mimeType
                    // file last modified time
                    mediaBean.createTime = it.lastModified()
                    if (MimeType.isVideo(mimeType)) {
                        // Filled only for videos; for images, duration stays at whatever MediaBean
                        // sets by default.
                        mediaBean.duration = it.duration()
                    }
                    mediaBeans.add(mediaBean)
                }
            }
        }
        return mediaBeans
    }


    fun cancelQuery() {
        // Affects only the MediaStore album query. A directory scan in queryMediaFromFile cannot
        // be cancelled.
        cancellationSignal?.cancel()
    }

    /**
     * delete file by given media Uri
     *
     * @param context [Context]
     * @param mediaUri media uri
     * @param callBack delete result
     */
    @SuppressLint("CheckResult")
    fun deleteFile(context: Context, mediaUri: Uri?, callBack: ((isSuccess: Boolean) -> Unit)?) {
        // A null Uri does nothing and never invokes callBack.
        mediaUri?.let {
            deleteFiles(context,arrayListOf(it),callBack)
        }
    }

    /**
     * delete files by given media Uri
     *
     * @param context [Context]
     * @param mediaUris media uris
     * @param callBack delete result
     */
    @SuppressLint("CheckResult")
    fun deleteFiles(context: Context, mediaUris: List<Uri>?, callBack: ((isSuccess: Boolean) -> Unit)?) {
        Async.action(object : Call<Boolean>() {
            override fun call(): Boolean {
                // Starts as true, so a null or empty list reports success.
                var deleteResult = true
                mediaUris?.forEach { uri ->
                    when {
                        // The id is parsed from the Uri's last path segment. The row is deleted
                        // through SecuredStore.mContext rather than the given context. The delete
                        // count is ignored, so content Uris never turn the result false.
                        uri.scheme.equals("content") -> {
                            val id: Long = ContentUris.parseId(uri)
                            SecuredStore.mContext.contentResolver.delete(
                                queryURI,
                                "${MediaStore.Files.FileColumns._ID}=?", arrayOf(id.toString())
                            )
                        }
                        // A file that no longer exists counts as success. Only a failed
                        // File.delete sets deleteResult to false. Schemes other than content and
                        // file are skipped.
                        uri.scheme.equals("file") -> {
                            val filePath = uri.path
                            filePath?.let { path ->
                                val file = File(path)
                                if (file.exists()) {
                                    if (file.delete()) {
                                        notifyAlbumDeleteFile(context, file)
                                    } else {
                                        L.e(TAG, "removeFiles method delete file fail, file is $path")
                                        deleteResult = false
                                    }
                                }
                            }
                        }
                    }
                }
                return deleteResult
            }

        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui()).finish(object : Finish() {
            // Runs on the ui thread; a null callBack simply receives nothing.
            override fun finish(o: Any?) {
                (o as? Boolean)?.let { callBack?.invoke(it) }
            }

        })
    }

    private fun notifyAlbumDeleteFile(context: Context, file: File) {
        val mimeType = file.mimeType(context)
        try {
            // notify system image update
            if (MimeType.isImage(mimeType)) {
                // LIKE with the absolute path plus % matches the file's own row and also any row
                // whose path starts with it. For example, /a/b.jpg also matches /a/b.jpg.bak.
                val whereClause =
                    MediaStore.Images.Media.DATA + " like ?"
                val result = context.contentResolver.delete(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, whereClause, arrayOf(file.absolutePath + "%")
                )
                if (result > 0) {
                    L.d(TAG, "notify Album delete image success")
                }
                // notify system video update
            } else if (MimeType.isVideo(mimeType)) {
                val whereClause =
                    MediaStore.Video.Media.DATA + " like ?"
                val result = context.contentResolver.delete(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, whereClause, arrayOf(file.absolutePath + "%")
                )
                if (result > 0) {
                    L.d(TAG, "notify Album delete video success")
                }
            }
        } catch (exception: Exception) {
            // Errors are only printed. The caller's deleteResult was already decided by
            // File.delete, so a failed MediaStore update is never reported.
            exception.printStackTrace()
        }
    }

}
