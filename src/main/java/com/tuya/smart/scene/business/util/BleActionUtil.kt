/*
 * Stateless converters between panel bytes and Kotlin values; each reads from the start of the
 * array.
 */
package com.tuya.smart.scene.business.util

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.CRC32

/**
 * Byte helpers of the Bluetooth scene-panel protocol.
 */
object BleActionUtil {

    /** the scene id a panel sends: its UTF-8 bytes */
    fun getSceneId(bytes: ByteArray): String = String(bytes, Charsets.UTF_8).trim { it <= ' ' }

    /** the CRC32 of the bytes, as the signed 32-bit value a panel keeps */
    fun crc32Encode(bytes: ByteArray): Int = CRC32().run {
        update(bytes)
        // CRC32 gives 0 to 2^32-1 as a Long; toInt keeps the low 32 bits, so 0xFFFFFFFF becomes
        // -1.
        value.toInt()
    }

    /**
     * Reads the first two bytes and masks them to unsigned, so FF FF gives 65535, not -1; fewer
     * than two bytes throws.
     */
    fun bytes2short(bytes: ByteArray, order: ByteOrder): Int =
        ByteBuffer.wrap(bytes, 0, 2).order(order).short.toInt() and 0xFFFF

    /**
     * Signed, from the first four bytes; 00 00 00 01 read big-endian gives 1.
     */
    fun bytes2int(bytes: ByteArray, order: ByteOrder): Int = ByteBuffer.wrap(bytes, 0, 4).order(order).int
}
