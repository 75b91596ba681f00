package com.tuya.smart.ipc.camera.clouddisk.model

/**
 * A camera's cloud storage plan; answers to the handler: 30001 the storage page's address (type ""
 * the plan, "order" the orders), 30002 the plan's state (arg1 0: done).
 */
interface ICameraCloudDiskManagerModel {
    fun getCloudStorageUrl(type: String)

    fun getCloudDiskServiceStatus()

    fun onDestroy()
}
