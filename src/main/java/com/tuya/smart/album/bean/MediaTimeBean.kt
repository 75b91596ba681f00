/*
 * A mutable title holder that always reports itemType 0, which marks it as a header row.
 */
package com.tuya.smart.album.bean

/** The date header above the media of one day. */
class MediaTimeBean : IMediaBean {
    var title: String? = null

    override val itemType: Int
        get() = 0
}
