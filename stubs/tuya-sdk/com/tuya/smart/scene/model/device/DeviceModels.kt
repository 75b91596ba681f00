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

/** one datapoint a device offers as an action */
data class ActionDeviceDataPointDetail(
    var dpId: Int = 0,
    var dpName: String? = null,
    var type: String? = null,
    var valueRangeJson: List<List<Any>>? = null,
    var valueType: Map<String, Any>? = null,
    var editable: Boolean = true
) : Serializable

data class ActionDeviceDataPointList(
    var id: Long = 0,
    var dpId: Int = 0,
    var dpName: String? = null,
    var entityId: String? = null,
    var code: String? = null,
    var type: String? = null,
    var mode: String? = null,
    var valueRangeJson: List<List<Any>>? = null,
    var valueType: Map<String, Any>? = null,
    var enumType: Map<String, Any>? = null,
    var dataPoints: List<ActionDeviceDataPointDetail>? = null,
    var dpProperty: String? = null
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
