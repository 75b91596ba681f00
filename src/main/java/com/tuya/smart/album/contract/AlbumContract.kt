/*
 * The album screen's contract: the model loads rows and deletes by URI through callbacks, and the
 * view receives the rows. The loading hooks do nothing by default, so a view need not implement
 * them.
 */
package com.tuya.smart.album.contract

import android.net.Uri
import com.tuya.smart.album.bean.IMediaBean

interface AlbumContract {
    interface View {
        fun updateData(mediaBeans: List<IMediaBean>)

        fun showLoading() {}

        fun hideLoading() {}
    }

    interface Model {
        fun deleteFiles(mediaUris: List<Uri>, callBack: (delete: Boolean) -> Unit)

        fun findAllFiles(callBack: (List<IMediaBean>) -> Unit)
    }
}
