/*
 * Deletes the single media item on screen through AlbumContentModel and reports back to the view
 * once the attempt ends. A failed delete is logged but still reported.
 */
package com.tuya.smart.album.presenter

import android.content.Context
import com.tuya.smart.album.bean.MediaBean
import com.tuya.smart.album.contract.AlbumContentContract
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.mvp.presenter.BasePresenter

open class AlbumContentPresenter constructor(context: Context, private val mView: AlbumContentContract.View) : BasePresenter() {
    companion object {
        const val TAG = "AlbumContentPresenter"
    }
    private val mModel = AlbumContentModel(context, mHandler)

    fun deleteFile(mediaBean: MediaBean?) {
        // A null bean returns at once, so neither the model nor the view is called.
        mediaBean?.let {
            mModel.deleteFile(it) { delete ->
                if (!delete) {
                    L.e(TAG, "delete fail, path: ${mediaBean.mediaUri?.toString()})" )
                }
                // This runs on failure as well, so the view cannot tell the outcome from this
                // callback.
                mView.onDeleteMediaFinish(mediaBean)

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mModel.onDestroy()
    }

}
