/*
 * Integer codes that choose the weather background: animation, static icon or network picture.
 */
package com.tuya.smart.uibizcomponents.home.weather.constant

object WeatherBackgroundStyle {
    /**
     * 动画
     */
    const val ANIMATION = 0

    /**
     * 天气图标
     */
    const val STATIC_ICON = 1

    /**
     * 网络图片
     */
    const val NETWORK_PIC = 2
}
