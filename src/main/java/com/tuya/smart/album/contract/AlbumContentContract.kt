/*
 * Holds only the view side of the contract: one callback that receives the bean whose delete has
 * finished.
 */
package com.tuya.smart.album.contract

import com.tuya.smart.album.bean.MediaBean

interface AlbumContentContract {
    interface View {
        /** the media is gone (or could not be deleted: the failure is only logged) */
        fun onDeleteMediaFinish(mediaBean: MediaBean)
    }
}
