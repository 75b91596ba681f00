package com.tuya.smart.scene.business.util

/**
 * A room of the current home, as the key of its devices.
 */
data class RoomData(val roomId: Long, val name: String?)
