package com.tuya.smart.transferpeertopeer.callback

/**
 * Told how connecting to the device goes: connected, failed with a code (-1 no device, -2 no
 * session from the cloud, -3 connection failed), or reconnecting after the link was lost.
 */
interface P2PConnectCallBack {
    fun success()

    fun failure(msg: String, code: Int)

    fun reconnect()
}
