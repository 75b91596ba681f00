package com.tuya.smart.album.presenter

import android.content.Context
import com.tuya.smart.album.bean.MediaBean
import com.tuya.smart.album.utils.AlbumTools
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel

/**
 * Deletes the media shown on a single-item screen by handing its URI to AlbumTools. A null bean
 * passes a null URI, and onDestroy does nothing.
 */
class AlbumContentModel constructor(ctx: Context, handler: SafeHandler) : BaseModel(ctx, handler) {

    private val mTools = AlbumTools()

    fun deleteFile(mediaBean: MediaBean?, callBack:((delete:Boolean) -> Unit)?) {
        mTools.deleteFile(mContext, mediaBean?.mediaUri, callBack)
    }

    override fun onDestroy() {

    }

}
