// Stand-in for the smart-home cloud SDK's scene library (not served): the device models of its
// device service (devices and datapoints usable as actions or conditions, gateway scene ids).
package com.tuya.smart.scene.model.device

import com.tuya.smart.scene.model.action.SceneAction
import java.io.Serializable

/** the devices and groups of a home that can act in a scene */
data class ActionDeviceGroupId(
    var deviceIds: List<String>? = null,
    var groupIds: List<Long>? = null,
    var exts: Map<String, Map<String, String>>? = null
) : Serializable

data class FaceDeviceMember(var id: Long = 0, var name: String? = null, var avatarUrl: String? = null) : Serializable

/** the scene ids a gateway keeps: sid, gid, gateway id */
data class StandardSceneInfo(var sid: String? = null, var gid: String? = null, var gwId: String? = null) : Serializable {
    constructor(info: Array<String>?) : this(info?.getOrNull(0), info?.getOrNull(1), info?.getOrNull(2))
}

/** the result of writing one action into its gateway */
data class SceneZigbeeValidateDialogBean(val sceneAction: SceneAction, val errCode: Int) : Serializable

data class SceneValidateResultBean(
    val successTasks: List<SceneZigbeeValidateDialogBean>,
    val failTasks: List<SceneZigbeeValidateDialogBean>,
    val type: Int
) : Serializable {
    fun getData() = this
}

data class SchemaExt(var id: Int = 0, var inputType: String? = null, var inputStyle: String? = null) : Serializable

/** a device or group listed to choose for an action or condition */
data class DeviceChooseItem(
    val chooseType: com.tuya.smart.scene.model.constant.DeviceChooseType,
    val name: String,
    val deviceId: String,
    val iconUrl: String,
    val deviceType: com.tuya.smart.scene.model.constant.DeviceType
) : Serializable

/** the panel of an infrared remote: its ui id and whether the Android panel is online */
data class InfraredUiData(var id: String? = null, var android_online: Int = 0) : Serializable

/** the panel an infrared device opens to edit an action */
class IrPanelExtBean : Serializable {
    var i18nTime: Long = 0
    var pid: String? = null
    var uiid: String? = null
    var uiInfo: com.tuya.smart.sdk.bean.UiInfo? = null
}

/** one datapoint of a device offered as a condition: a value datapoint with its operators, or the options of another type */
data class DeviceConditionData(
    val deviceId: String,
    val datapointType: com.tuya.smart.scene.model.constant.DatapointType,
    val datapointId: Long,
    val datapointName: String,
    val deviceIcon: String?,
    val valueTypeData: ValueTypeData?,
    val otherTypeData: List<OtherTypeData>?,
    var entityType: Int?,
    val extraInfo: com.tuya.smart.scene.model.condition.ConditionExtraInfo?
) : Serializable

/** a value datapoint's current value, its operators (operator, chosen) and range */
data class ValueTypeData(
    var value: Int,
    val operators: List<Pair<String, Boolean>>,
    val unit: String?,
    val min: Int,
    val scale: Int,
    val max: Int,
    val step: Int
) : Serializable

/** one option of a datapoint: its key, its name, whether chosen; a virtual item (a duration) shows its time */
data class OtherTypeData(
    val datapointKey: String,
    val datapointOption: String,
    val checked: Boolean,
    val virtualItem: Boolean = false,
    val timeText: String? = null
) : Serializable
