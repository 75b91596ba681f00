/*
 * Prefixes a target with the app's route scheme; a null target gives the bare scheme.
 */
package com.tuya.smart.personal

/**
 * Routes of the personal pages' rows.
 */
object RouterConstants {
    private const val SCHEME = "syteNo://"

    /** The router's URI of a target, e.g. "more_service" gives "syteNo://more_service". */
    @JvmStatic
    fun getUri(target: String?): String = SCHEME + (target ?: "")
}
