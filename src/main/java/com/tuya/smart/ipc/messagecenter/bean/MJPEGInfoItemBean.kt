package com.tuya.smart.ipc.messagecenter.bean

import java.util.Locale

/**
 * One picture of a message video: its file and its time into the video (milliseconds).
 */
class MJPEGInfoItemBean(val path: String, val timestamp: Long) {

    /** the time into the video, "mm:ss" */
    val timestampString: String
        get() = String.format(Locale.US, "%02d:%02d", timestamp / 60000, timestamp / 1000 % 60)
}
