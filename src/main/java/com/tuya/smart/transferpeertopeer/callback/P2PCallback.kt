package com.tuya.smart.transferpeertopeer.callback

/**
 * Told how sending a file to the device goes: progress (0..100), done, cancelled, or failed with a
 * code (-2 no file, -3 not connected or lost).
 */
interface P2PCallback {
    fun onProgress(progress: Int)

    fun onFinish()

    fun cancel()

    fun onError(e: Exception, code: Int)
}
