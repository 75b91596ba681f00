/*
 * Maps a notification's package name, or a fixed source name, to its entry, and gives NONE for
 * anything unmatched.
 */
package com.tuya.smart.messagepush.impl

/**
 * Where something pushed to a bracelet comes from: an incoming call (Order), a text message, an
 * app's notification (by the app's package name), the music or the volume. index is its switch in
 * the bracelet's "notification_push" data point and, plus one, its packet type.
 */
enum class AppPackage(val index: Int, private val pkg: String) {
    NONE(-1, ""),
    Order(0, "call"),
    Mms(1, "sms"),
    WeChat(2, "com.tencent.mm"),
    QQ(3, "com.tencent.mobileqq"),
    Music(4, "music"),
    Volume(5, "volume");

    fun getPackageName(): String = pkg

    /**
     * NONE is skipped by its index of -1, so null, an empty name or an unknown package all give
     * NONE; an exact package match gives its entry and index.
     */
    companion object {
        /** the app of a notification, or NONE */
        fun ofPackageName(packageName: String?): AppPackage =
            values().firstOrNull { it.index >= 0 && it.pkg == packageName } ?: NONE
    }
}
