package com.tuya.smart.personal.ui.base.bean

/**
 * A third-party integration the cloud lists for the user (no field of it is read yet).
 */
class ThirdIntegrationBean
