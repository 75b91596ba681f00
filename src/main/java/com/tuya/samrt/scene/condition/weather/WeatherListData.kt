/*
 * Pairs the id sent back on a row tap with the name shown as the row title.
 */
package com.tuya.samrt.scene.condition.weather

data class WeatherListData(
    val entitySubId: String,
    val weatherTypeName: String
)
