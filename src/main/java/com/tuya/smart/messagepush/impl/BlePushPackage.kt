/*
 * Holds the command numbers that begin a bracelet's packets and reads that number from a packet.
 * The byte is masked with 0xff, so 0x81 reads as 129 rather than -127 and stays apart from the -1
 * of an empty packet.
 */
package com.tuya.smart.messagepush.impl

/**
 * The commands a bracelet sends the phone; the packet's first byte names the command.
 */
object BlePushPackage {
    const val PHONE = 0x01
    const val MUSIC_PREVIOUS = 0x02
    const val MUSIC_PLAY_PAUSE = 0x03
    const val MUSIC_NEXT = 0x04
    const val MUSIC_STOP = 0x05
    const val MUSIC_PLAY = 0x06
    const val VOLUME_UP = 0x07
    const val VOLUME_DOWN = 0x08

    /** the command of a packet, or -1 for an empty one */
    fun getBleType(data: ByteArray): Int = if (data.isEmpty()) -1 else data[0].toInt() and 0xff
}
