package com.tuya.smart.ipc.camera.clouddisk.view

import com.tuya.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean

/** The cloud disk page of a camera. */
interface ICameraCloudDiskView {
    fun showActivationCloudDisk()

    fun showExpiredCloudDisk()

    fun showUnOpenedCloudDisk()

    fun showActivationCloudDiskCapacity(usedCapacity: Long, capacity: Long, serviceName: String?, expiredTime: String)

    fun showActivationCloudDiskProperty(usedDeviceCount: String, deviceCount: String, propertyList: List<DiskSubIdPropertyBean>)

    fun setDiskStatus(bean: DiskSubIdPropertyBean)
}
