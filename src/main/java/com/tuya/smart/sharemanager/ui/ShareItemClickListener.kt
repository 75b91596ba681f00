/*
 * A single callback carrying the picked ShareType; the implementer decides what follows.
 */
package com.tuya.smart.sharemanager.ui

import com.tuya.smart.sharemanager.constant.ShareType

/**
 * Told which way of sharing was picked.
 */
interface ShareItemClickListener {
    fun onShareItemClick(type: ShareType)
}
