/*
 * The shared row type of the album list: MediaTimeBean answers 0 for itemType, and MediaBean
 * answers 1 or 2.
 */
package com.tuya.smart.album.bean

/**
 * A row of the album list: a date header (itemType 0) or a photo or video.
 */
interface IMediaBean {
    val itemType: Int
}
