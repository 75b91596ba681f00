package com.tuya.smart.ipc.camera.clouddisk.model

import com.tuya.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean

/**
 * A camera's cloud disk plan; answers to the handler: 30001 the storage page's address, 30002 the
 * plan's state, 30003 its room, 30004 its cameras, 30005 one camera changed (arg1 0: done).
 */
interface ICameraCloudDiskModel {
    fun getCloudStorageUrl()

    fun getCloudDiskServiceStatus()

    fun getCloudDiskCapacity()

    fun getCloudDiskProperty()

    fun setCloudDiskProperty(bean: DiskSubIdPropertyBean, open: Boolean)
}
