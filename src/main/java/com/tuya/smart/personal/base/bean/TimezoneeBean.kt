package com.tuya.smart.personal.base.bean

/**
 * A time zone the cloud lists (no field of it is read yet).
 */
class TimezoneeBean
