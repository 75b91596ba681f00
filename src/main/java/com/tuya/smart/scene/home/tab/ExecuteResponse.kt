/*
 * Holds the fields of an execute reply and lays them out as bytes.
 */
package com.tuya.smart.scene.home.tab

/**
 * The reply to a Bluetooth scene panel that asked to run a scene: success (0 yes, 1 no) and the
 * status code, then the panel's request as it came.
 */
class ExecuteResponse {
    var originData: ByteArray = ByteArray(0)
    var success: Int = 1
    var statusCode: Int = 0

    /**
     * For example, success 0, status 3 and origin data [9,8] give [0,3,9,8].
     */
    val parseResponse: ByteArray
        get() = byteArrayOf(success.toByte(), statusCode.toByte()) + originData
}
