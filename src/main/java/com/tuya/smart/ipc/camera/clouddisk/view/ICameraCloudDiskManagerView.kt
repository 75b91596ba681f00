package com.tuya.smart.ipc.camera.clouddisk.view

/** The cloud storage entry of a camera: the plan's state (a string resource), name and end date. */
interface ICameraCloudDiskManagerView {
    fun showCloudDiskService(statusResId: Int, servedName: String?, expiredDate: String)
}
