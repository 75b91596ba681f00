package com.tuya.smart.ipc.camera.clouddisk.bean

/** A cloud disk plan's room: used and total (MB), the plan's name and when it ends (ms). */
class DiskCapacityBean {
    var usedCapacity: Long = 0
    var capacity: Long = 0
    var serviceName: String? = null
    var expireData: Long = 0
}
