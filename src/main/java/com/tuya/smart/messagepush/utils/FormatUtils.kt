/*
 * Builds the byte packets pushed to the bracelet and reads its per-source switch string.
 * isAppPackageMessage with "0110" gives true for index 1. It gives false for index 4, which lies
 * past the end, and for a negative index.
 */
package com.tuya.smart.messagepush.utils

import com.tuya.smart.messagepush.impl.AppPackage

/**
 * The packets the phone sends a bracelet, and the bracelet's push switches.
 */
object FormatUtils {

    /** whether a music title and play state already sent are left out when they come again */
    var repeatData = true

    fun isRepeatData(): Boolean = repeatData

    /** "0a:ff" for {0x0a, 0xff} with separator ":" */
    fun bytesToHexString(data: ByteArray?, separator: String): String =
        data?.joinToString(separator) { String.format("%02x", it.toInt() and 0xff) } ?: ""

    /**
     * A push packet: type (the source's index plus one), the number's length and the number, then
     * the text (UTF-8).
     */
    fun parseNotice(content: String, appPackage: AppPackage, phone: String): ByteArray {
        val number = phone.toByteArray(Charsets.UTF_8)
        val text = content.toByteArray(Charsets.UTF_8)
        // Source index 2, number "123" and text "hi" give 3, 3, then the bytes of "123" and of
        // "hi". The length takes one byte, so only its low 8 bits are kept.
        return byteArrayOf((appPackage.index + 1).toByte(), number.size.toByte()) + number + text
    }

    /**
     * Whether the bracelet wants this source pushed: its data point holds one '1' (on) or '0'
     * (off) per source, in the order of their index.
     */
    fun isAppPackageMessage(appPackage: AppPackage, dpValue: String): Boolean =
        appPackage.index >= 0 && appPackage.index < dpValue.length && dpValue[appPackage.index] == '1'
}
