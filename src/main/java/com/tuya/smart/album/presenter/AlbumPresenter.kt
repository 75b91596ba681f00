/*
 * Holds the album list shown by the view, with date headers and media mixed, and keeps it in step
 * with the view. queryMedia fills the list from AlbumModel, and deleteFiles removes the selected
 * media and any headers left empty. hasSelectFiles lets the view check whether there is anything
 * to delete.
 */
package com.tuya.smart.album.presenter

import android.app.Activity
import android.net.Uri
import com.tuya.smart.album.bean.IMediaBean
import com.tuya.smart.album.bean.MediaBean
import com.tuya.smart.album.bean.MediaTimeBean
import com.tuya.smart.album.contract.AlbumContract
import com.tuya.smart.album.model.AlbumModel
import com.tuya.smart.android.mvp.presenter.BasePresenter

open class AlbumPresenter constructor(val context: Activity, val view: AlbumContract.View, mExtraAlbumNames: Array<String>?, mExtraAbsolutePaths: Array<String>?) : BasePresenter() {
    companion object {
        private const val TAG = "AlbumPresenter"
    }

    protected var mModel: AlbumModel = AlbumModel(context, mHandler, mExtraAlbumNames, mExtraAbsolutePaths)
    /**
     * This same list object is passed to view.updateData each time, so changes to it show up in
     * what the view holds.
     */
    protected var mMediaBeans = arrayListOf<IMediaBean>()

    fun deleteFiles() {
        val mediaUris = mutableListOf<Uri>()
        val iterator = mMediaBeans.iterator()
        while (iterator.hasNext()) {
            val iMediaBean = iterator.next()
            if (iMediaBean is MediaBean && iMediaBean.isSelect) {
                iMediaBean.mediaUri?.let {
                    mediaUris.add(it)
                }
                // A selected bean leaves the list even when it has no URI, so it is never passed
                // for deletion.
                iterator.remove()
            }
        }
        // The deletion result is ignored, and the list and view are updated whatever the outcome.
        mModel.deleteFiles(mediaUris) { }
        // Date headers with no media left after them are removed as well
        val list = arrayListOf<IMediaBean>()
        // A header is empty when it is last or directly followed by another header. For [H1, H2,
        // m3, H4], H1 and H4 are removed.
        for (index in 0 until mMediaBeans.size) {
            if (mMediaBeans[index] is MediaTimeBean) {
                if (index == mMediaBeans.size - 1) {
                    list.add(mMediaBeans[index])
                } else if (mMediaBeans[index + 1] is MediaTimeBean) {
                    list.add(mMediaBeans[index])
                }
            }
        }
        mMediaBeans.removeAll(list)
        view.updateData(mMediaBeans)
    }

    fun hasSelectFiles(): Boolean {
        return mMediaBeans.any { (it is MediaBean) && (it.isSelect) }
    }

    override fun onDestroy() {
        super.onDestroy()
        mModel.onDestroy()
    }

    open fun queryMedia() {
        view.showLoading()
        mModel.findAllFiles {
            // The list is cleared and refilled rather than replaced, so the view keeps holding the
            // same list object.
            mMediaBeans.clear()
            mMediaBeans.addAll(it)
            view.updateData(mMediaBeans)
            view.hideLoading()
        }
    }

}
