package com.tuya.smart.ipc.camera.doorbellpanel.bean

/** A lock a doorbell camera can open, and whether it is open. */
class CameraLockBean(private val name: String?, private val unLock: Boolean) {
    fun getName(): String? = name

    fun isUnLock(): Boolean = unLock
}
