// Stand-in for the smart-home cloud SDK's scene library (not served): its condition service: the
// weather conditions the cloud offers, the device kinds of a home, and a small city table (by the phone's country code, as ConfigUtil.getCountryCode gives it).
package com.tuya.smart.scene.lib.service

import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.model.condition.ConditionDpProperty
import com.tuya.smart.scene.model.condition.ConditionItemDetail
import com.tuya.smart.scene.model.condition.ConditionItemList
import com.tuya.smart.scene.model.condition.ConditionItemProperty
import com.tuya.smart.scene.model.condition.LocationCity

class ConditionService {

    private class City(val city: LocationCity, val countryCode: String, val lon: Double, val lat: Double)

    private val cities = listOf(
        City(LocationCity("Asia", "Beijing", "Beijing", "1001", "beijing"), "cn", 116.40, 39.90),
        City(LocationCity("Asia", "Shanghai", "Shanghai", "1002", "shanghai"), "cn", 121.47, 31.23),
        City(LocationCity("Asia", "Guangdong", "Guangzhou", "1003", "guangzhou"), "cn", 113.26, 23.13),
        City(LocationCity("Asia", "Guangdong", "Shenzhen", "1004", "shenzhen"), "cn", 114.06, 22.54),
        City(LocationCity("Asia", "Zhejiang", "Hangzhou", "1005", "hangzhou"), "cn", 120.16, 30.27),
        City(LocationCity("Asia", "Sichuan", "Chengdu", "1006", "chengdu"), "cn", 104.07, 30.67),
        City(LocationCity("North America", "New York", "New York", "2001", "new york"), "us", -74.01, 40.71),
        City(LocationCity("North America", "California", "San Francisco", "2002", "san francisco"), "us", -122.42, 37.77)
    )

    private fun value(subId: String, name: String, min: Int, max: Int, unit: String) = ConditionItemDetail(
        entityType = 3, entitySubId = subId, entityName = name, operators = "[\"<\",\"==\",\">\"]",
        property = ConditionItemProperty(subId, subId, ConditionDpProperty("value", min, max, 1, 0, unit))
    )

    private fun choice(subId: String, name: String, vararg range: Pair<String, String>) = ConditionItemDetail(
        entityType = 3, entitySubId = subId, entityName = name, operators = "[\"==\"]",
        valueRangeJson = range.map { listOf(it.first, it.second) },
        property = ConditionItemProperty(subId, subId, ConditionDpProperty("enum", 0, 0, 1, 0, null, range.map { it.first }))
    )

    /** weather conditions (temperature in the unit asked for) and the device condition kinds */
    fun getConditionAll(relationId: Long, showFahrenheit: Boolean, windSpeedUnit: String?, callback: IResultCallback<ConditionItemList>?) {
        // The real service asks the Tuya cloud for the weather conditions it offers; here the list
        // is fixed, and only the temperature range and the wind unit follow the arguments.
        val env = listOf(
            if (showFahrenheit) value("temp", "Temperature", -40, 122, "°F") else value("temp", "Temperature", -40, 50, "°C"),
            value("humidity", "Humidity", 0, 100, "%"),
            choice("condition", "Weather", "sunny" to "Sunny", "cloudy" to "Cloudy", "rainy" to "Rainy", "snowy" to "Snowy"),
            choice("sunsetrise", "Sunset/Sunrise", "sunrise" to "Sunrise", "sunset" to "Sunset"),
            value("windSpeed", "Wind speed", 0, 62, windSpeedUnit?.takeIf { it.isNotEmpty() } ?: "m/s")
        )
        val dev = listOf(ConditionItemDetail(entityType = 1, entityName = "Device"))
        SceneLibCloud.success(callback, ConditionItemList(dev, env))
    }

    fun getLocalCityAll(countryCode: String?, callback: IResultCallback<List<LocationCity>>?) {
        // The real service asks the Tuya cloud for its city list; here the answer comes only from
        // the eight-city table above, so any other country code gives an empty list.
        SceneLibCloud.success(callback, cities.filter { countryCode.isNullOrEmpty() || it.countryCode == countryCode }.map { it.city.copy() })
    }

    fun getLocalByCityId(cityId: Long, callback: IResultCallback<LocationCity>?) {
        SceneLibCloud.success(callback, cities.firstOrNull { it.city.cityId == cityId.toString() }?.city?.copy())
    }

    /** the nearest city of the table */
    fun getLocalByCoordinate(lon: String?, lat: String?, callback: IResultCallback<LocationCity>?) {
        val x = lon?.toDoubleOrNull()
        val y = lat?.toDoubleOrNull()
        if (x == null || y == null) {
            SceneLibCloud.success(callback, null)
            return
        }
        SceneLibCloud.success(callback, cities.minByOrNull { (it.lon - x) * (it.lon - x) + (it.lat - y) * (it.lat - y) }?.city?.copy())
    }
}
