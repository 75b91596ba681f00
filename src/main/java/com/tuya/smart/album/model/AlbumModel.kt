/*
 * Supplies album data to the presenter by asking AlbumTools to query media, with optional extra
 * album names and absolute paths, then turning the result into one list in which a date header
 * precedes each day's media. It also passes deletion requests to AlbumTools and cancels the
 * pending query on destroy.
 */
package com.tuya.smart.album.model

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.tuya.smart.album.bean.IMediaBean
import com.tuya.smart.album.bean.MediaBean
import com.tuya.smart.album.bean.MediaTimeBean
import com.tuya.smart.album.contract.AlbumContract
import com.tuya.smart.album.utils.AlbumTools
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import java.text.SimpleDateFormat
import java.util.Locale

open class AlbumModel constructor(
        ctx: Context,
        handler: SafeHandler,
        private val mExtraAlbumNames: Array<String>?,
        private val mExtraAbsolutePaths: Array<String>?
) : BaseModel(ctx, handler), AlbumContract.Model {

    val mTools = AlbumTools()

    override fun deleteFiles(mediaUris: List<Uri>, callBack: (delete: Boolean) -> Unit) {
        mTools.deleteFiles(mContext, mediaUris) { delete ->
            callBack(delete)
        }
    }

    /**
     * Each query result goes through parseBean before it reaches the caller, so the caller gets
     * headers mixed in with media.
     */
    override fun findAllFiles(callBack: (List<IMediaBean>) -> Unit) {
        mTools.queryMedia(mContext, mExtraAlbumNames, mExtraAbsolutePaths) { mediaBeans ->
            callBack(parseBean(mediaBeans))
        }
    }

    /**
     * Cancels any query still running, so its callback does not deliver data after the owner is
     * gone.
     */
    override fun onDestroy() {
        mTools.cancelQuery()
    }

    /**
     * Inserts a date header before each group of media created on the same day.
     */
    open fun parseBean(mediaBeans: List<MediaBean>): List<IMediaBean>{
        val iMediaBeans = mutableListOf<IMediaBean>()
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        var lastTag = ""
        // Headers follow the input order, so days must arrive grouped. For input days A, A, B the
        // output is [header A, a1, a2, header B, b1]. For A, B, A, header A appears twice.
        mediaBeans.forEach {
            val tag = simpleDateFormat.format(it.createTime)
            if (!TextUtils.equals(lastTag, tag)) {
                lastTag = tag
                iMediaBeans.add(MediaTimeBean().apply {
                    title = lastTag
                })
            }
            iMediaBeans.add(it)
        }
        return iMediaBeans
    }


}
