/*
 * A plain mutable holder; its fields start as null, 0 and false until set.
 */
package com.tuya.smart.ipc.localphotovideo.bean

/** A picture or video of a camera's local album: its path, when it was made (ms), and whether it is a video. */
class LocalAlbumBean {
    var path: String? = null
    var time: Long = 0
    var isVideo: Boolean = false
}
