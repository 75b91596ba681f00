// Stand-in for the smart-home cloud SDK's scene library (not served): the condition models its
// condition service answers with.
package com.tuya.smart.scene.model.condition

import java.io.Serializable

/** one entry of the "add condition" list: icon, name and hint resources, condition type; a disabled one cannot be added */
data class ConditionItem(
    val conditionIcon: Int = 0,
    val conditionName: Int = 0,
    val conditionHint: Int = 0,
    val type: Int = 0,
    val disable: Boolean = false
) : Serializable

/** the datapoint schema of a condition: type bool/enum/value/string, with range and unit */
data class ConditionDpProperty(
    var type: String? = null,
    var min: Int = 0,
    var max: Int = 0,
    var step: Int = 1,
    var scale: Int = 0,
    var unit: String? = null,
    var range: List<String>? = null
) : Serializable

data class ConditionItemProperty(var id: String? = null, var code: String? = null, var property: ConditionDpProperty? = null) : Serializable

/** a condition kind the cloud offers (weather, or a device datapoint) */
data class ConditionItemDetail(
    var entityId: String? = null,
    var entityType: Int = 0,
    var entitySubId: String? = null,
    var entityName: String? = null,
    var newIcon: String? = null,
    var operators: String? = null,
    var valueRangeJson: List<List<Any>>? = null,
    var property: ConditionItemProperty? = null,
    var condCalExtraInfo: Map<String, Any>? = null,
    var mcGroups: List<Any>? = null
) : Serializable

data class ConditionItemList(
    var devConds: List<ConditionItemDetail>? = null,
    var envConds: List<ConditionItemDetail>? = null
) : Serializable

data class LocationCity(
    var area: String? = null,
    var province: String? = null,
    var city: String? = null,
    var cityId: String? = null,
    var pinyin: String? = null
) : Serializable

data class LockDeviceMember(
    var avatarUrl: String? = null,
    var name: String? = null,
    var id: Long = 0,
    var checked: Boolean = false
) : Serializable

data class WeatherEnumData(
    val weatherSubType: String,
    val weatherName: String,
    val sunTimer: Int? = null,
    val isSelected: Boolean = false
) : Serializable {
    val checked: Boolean get() = isSelected
    /** the shown name and the value an equality expression compares with */
    val text: String get() = weatherName
    val value: String get() = weatherSubType
}

data class WeatherValueData(
    val value: Int,
    val operators: List<Pair<String, Boolean>>,
    val unit: String,
    val min: Int,
    val max: Int,
    val step: Int
) : Serializable

data class WeatherData(
    val entityType: Int,
    val entitySubId: String,
    val icon: String?,
    val datapointType: com.tuya.smart.scene.model.constant.DatapointType,
    val entityName: String,
    val valueData: WeatherValueData?,
    val enumData: List<WeatherEnumData>,
    val sceneCondition: SceneCondition?
) : Serializable {
    val value: Int? get() = valueData?.value
}
