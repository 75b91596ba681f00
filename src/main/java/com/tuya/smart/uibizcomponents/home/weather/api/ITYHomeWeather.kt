/*
 * Contract for a home weather header. It sets the city and condition, the weather mark with its
 * icon URL, the temperature, a row of name/value indicators addressed by index, and a menu icon
 * with its click listener.
 */
package com.tuya.smart.uibizcomponents.home.weather.api

import android.view.View
import androidx.annotation.DrawableRes

/**
 * Pairs passed to setDashboardInfos hold the name first and the value second. Clearing works per
 * index or for all slots.
 */
interface ITYHomeWeather {

    /**
     * 设置城市信息
     */
    fun setCityInfo(city: String?, condition: String?)

    /**
     * 设置weather信息
     */
    fun setWeatherInfo(mark: String?, iconUrl: String?)

    /**
     * 设置温度信息
     */
    fun setTemperature(temperature: CharSequence?)

    /**
     * 设置天气指标栏数据
     */
    fun setDashboardInfo(name: String?, value: String?, index: Int)

    /**
     * 设置天气指标栏数组数据
     */
    fun setDashboardInfos(pairs: List<Pair<String, String>>)

    /**
     * 清空指定位置的指标栏数据
     */
    fun clearDashboardInfo(index: Int)

    /**
     * 清空所有指标栏数据
     */
    fun clearAllDashboardInfos()

    /**
     * 设置菜单资源
     */
    fun setMenuResource(@DrawableRes resId: Int)

    /**
     * 设置菜单点击事件监听
     */
    fun setOnMenuClickListener(listener: View.OnClickListener?)
}
