/*
 * Each call reads the pack config again and builds a new LinkBean; nothing is cached between
 * calls.
 */
package com.tuya.smart.personal.config

import com.tuya.smart.personal.config.bean.LinkBean
import com.tuya.smart.tuyapackconfig.PackConfig

/**
 * Links of the personal pages: the app's pack config may set one per key, else the given default.
 */
object ConfigUtils {
    @JvmStatic
    fun path(key: String, defaultLink: String): LinkBean = LinkBean(PackConfig.getString(key, defaultLink))
}
