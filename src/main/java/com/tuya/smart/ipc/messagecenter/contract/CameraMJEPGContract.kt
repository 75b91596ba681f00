/*
 * Pictures arrive first and then the carousel starts; the download dialog shows, takes percent
 * progress and hides around a video conversion.
 */
package com.tuya.smart.ipc.messagecenter.contract

import com.tuya.smart.ipc.messagecenter.bean.MJPEGInfoItemBean

/**
 * The message video page and what drives it.
 */
interface CameraMJEPGContract {

    interface View {
        /** the video's pictures, in order */
        fun updateImages(items: List<MJPEGInfoItemBean>)

        /** the pictures start running one after another */
        fun turnOnCarousel()

        fun showDownloadDialog()

        fun showDownloadProgress(progress: Int)

        fun hideDownloadDialog()

        /** the message is gone: the page closes */
        fun finishActivity()

        fun checkDevId()
    }
}
