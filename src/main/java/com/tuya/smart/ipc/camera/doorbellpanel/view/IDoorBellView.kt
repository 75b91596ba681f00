package com.tuya.smart.ipc.camera.doorbellpanel.view

/** The doorbell page. */
interface IDoorBellView {
    fun showLoading()

    fun hideLoading()

    /** the visitor's picture (a path or address) */
    fun loadPicture(path: String)

    fun errorPictureStatue(errorCode: String?, type: Int)
}
