package com.tuya.smart.personal.config.bean

/**
 * Where a personal-page entry leads.
 */
class LinkBean(var link: String? = null)
