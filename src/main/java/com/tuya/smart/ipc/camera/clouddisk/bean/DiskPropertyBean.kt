package com.tuya.smart.ipc.camera.clouddisk.bean

/** A cloud disk plan's cameras: how many may use it, how many do, and each one. */
class DiskPropertyBean {
    var usedDeviceCount: Int = 0
    var deviceCount: Int = 0
    var propertyList: List<DiskSubIdPropertyBean> = emptyList()
}
