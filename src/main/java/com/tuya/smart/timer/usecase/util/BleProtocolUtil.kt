package com.tuya.smart.timer.usecase.util

import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.timing.api.bean.BleTimerUTCBean

/**
 * The timer packets sent to a Bluetooth device over transparent data, and its answers.
 *
 * A packet is one command byte and its payload. A timer is: id (4 bytes), status, weekday flags
 * (bit 0 Sunday .. bit 6 Saturday, 0 once), hour and minute in UTC, then the data points as UTF-8
 * JSON. The device answers with the command byte and a result byte (0: done).
 */
object BleProtocolUtil {
    const val CMD_SET: Byte = 0x01
    const val CMD_DELETE: Byte = 0x02
    const val CMD_SYNC: Byte = 0x03

    private fun timerBytes(timer: BleTimerUTCBean.UTCTimer): ByteArray? {
        val id = timer.timerId?.toLongOrNull() ?: return null
        val time = timer.time ?: return null
        if (!time.matches(Regex("\\d{2}:\\d{2}"))) return null
        var days = 0
        timer.loops?.forEachIndexed { i, c -> if (c == '1' && i < 7) days = days or (1 shl i) }
        val dps = (timer.dps ?: "{}").toByteArray(Charsets.UTF_8)
        return intToBytes(id.toInt()) + byteArrayOf(timer.status.toByte(), days.toByte(),
            time.substring(0, 2).toInt().toByte(), time.substring(3).toInt().toByte(), dps.size.toByte()) + dps
    }

    private fun intToBytes(v: Int): ByteArray =
        byteArrayOf((v shr 24).toByte(), (v shr 16).toByte(), (v shr 8).toByte(), v.toByte())

    /**
     * The command that sets one timer on the device; null without a timer or device.
     */
    @JvmStatic
    fun getSetCommandBytes(timer: BleTimerUTCBean.UTCTimer?, device: DeviceBean?): ByteArray? {
        if (timer == null || device == null) return null
        val body = timerBytes(timer) ?: return null
        return byteArrayOf(CMD_SET) + body
    }

    /**
     * The command that removes one timer from the device.
     */
    @JvmStatic
    fun getDeleteCommandBytes(timerId: String): ByteArray? {
        val id = timerId.toLongOrNull() ?: return null
        return byteArrayOf(CMD_DELETE) + intToBytes(id.toInt())
    }

    /**
     * The command that replaces all the device's timers with these.
     */
    @JvmStatic
    fun getSyncCommandBytes(timers: List<BleTimerUTCBean.UTCTimer>?): ByteArray {
        val bodies = timers.orEmpty().mapNotNull { timerBytes(it) }
        var out = byteArrayOf(CMD_SYNC, bodies.size.toByte())
        bodies.forEach { out += it }
        return out
    }

    /**
     * The result part of the device's answer: first byte 0 when done; a short answer gives -1.
     */
    @JvmStatic
    fun parserReceiveData(data: ByteArray?): ByteArray {
        if (data == null || data.size < 2) return byteArrayOf(-1)
        return data.copyOfRange(1, data.size)
    }
}
