package com.tuya.smart.ipc.camera.clouddisk.bean

/** One camera on a cloud disk plan: whether its recordings go to the disk. */
class DiskSubIdPropertyBean {
    var devId: String? = null
    var name: String? = null
    var open: Boolean = false
}
