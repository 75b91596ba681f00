/*
 * Turns a device's or group's datapoints into editable scene-action rows, records what the user
 * picks in the datapoint dialogs, and publishes the rows through a StateFlow. Loading starts in
 * loadDatapointList, which runs the edited-scene collector and the datapoint load block side by
 * side. The load helpers call judgeFunctionChoosed and transferDeviceDp to fill each
 * DeviceActionDetailBean from the datapoint details and any existing SceneAction. showDpDetail
 * opens a common or light dialog, and chooseDp turns the selection into executor, extra and
 * display-text maps. chooseDp and putStepExecutorProperty then keep those maps in the shared
 * Long-keyed fields until saveActions hands the actions to SaveActionsBlock.
 */
package com.tuya.smart.scene.device.datapoint

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.tuya.smart.scene.business.util.ColorUtil
import com.tuya.smart.scene.business.util.ConfigUtil
import com.tuya.smart.scene.business.util.DeviceUtil
import com.tuya.smart.scene.business.util.PercentUtil
import com.tuya.smart.scene.business.util.TempUtil
import com.tuya.smart.scene.business.util.TimeUtil
import com.tuya.smart.scene.core.domain.device.LoadActionDeviceDpListUseCase
import com.tuya.smart.scene.core.domain.device.LoadActionGroupDpListUseCase
import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.tuya.smart.scene.core.domain.edit.UpdateEditActionUseCase
import com.tuya.smart.scene.device.datapointdetail.DeviceActionDetailBean
import com.tuya.smart.scene.device.datapointdetail.DpCodeType
import com.tuya.smart.scene.device.datapointdetail.DpDialogBean
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.constant.DatapointType
import com.tuya.smart.scene.model.constant.DeviceDpValueType
import com.tuya.smart.scene.model.constant.DeviceStepType
import com.tuya.smart.scene.model.constant.DeviceType
import com.tuya.smart.scene.model.constant.LightType
import com.tuya.smart.scene.model.device.ActionDeviceDataPointDetail
import com.tuya.smart.scene.model.device.DeviceActionData
import com.tuya.smart.scene.model.device.DpEnumTypeData
import com.tuya.smart.scene.model.device.DpValueTypeData
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeLightBackBean
import com.tuya.smart.utils.TemperatureUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.pow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ActionDatapointListViewModel @Inject constructor(
    internal val loadActionDeviceDpListUseCase: LoadActionDeviceDpListUseCase,
    internal val loadActionGroupDpListUseCase: LoadActionGroupDpListUseCase,
    internal val updateEditActionUseCase: UpdateEditActionUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
) : ViewModel() {

    /**
     * Backing state for the datapoint dialog that is open now; null means no dialog has been set
     * up.
     */
    internal val _dpDialogBean: MutableStateFlow<DpDialogBean?> = MutableStateFlow(value = null)

    val dpDialogBean: StateFlow<DpDialogBean?> = _dpDialogBean

    /**
     * Rows shown in the list; refreshList swaps in a new list rather than changing this one in
     * place.
     */
    internal val _deviceActionDataList: MutableStateFlow<List<DeviceActionDetailBean>> =
        MutableStateFlow(value = emptyList())

    /**
     * Exposes the same MutableStateFlow object as _deviceActionDataList, so a write made through
     * either name reaches the same collectors.
     */
    val deviceActionDataList: MutableStateFlow<List<DeviceActionDetailBean>> =
        _deviceActionDataList

    /**
     * CONFLATED keeps only the newest pair that has not been received yet, so a quick run of
     * step-dialog requests collapses into the last one.
     */
    internal val _showStepDialog = Channel<Pair<Boolean, DeviceActionDetailBean>>(Channel.CONFLATED)

    /**
     * receiveAsFlow hands each channel value to one collector only; a second collector would split
     * the events with the first.
     */
    val showStepDialog: Flow<Pair<Boolean, DeviceActionDetailBean>> =
        _showStepDialog.receiveAsFlow()

    /**
     * Together with isBoundForPanel, this picks the panel-bound path: only isBoundForPanel == true
     * and isAllDevice == false turns on the toggle filtering and the pre-selection below.
     */
    var isAllDevice: Boolean = true

    internal var isBoundForPanel = false

    /**
     * Actions already in the edited scene; judgeFunctionChoosed reads them to mark rows as chosen
     * in panel-bound mode.
     */
    var existSceneActionList: List<SceneAction> = emptyList()

    /**
     * Per-selection maps that chooseDp and putStepExecutorProperty fill. Common datapoints are
     * keyed by dpId, light rows by itemIndex and step actions by the action's id, all as Long.
     */
    val extraPropertyMap = mutableMapOf<Long, MutableMap<String, Any>>()
    val executorPropertyMap = mutableMapOf<Long, MutableMap<String, Any>>()
    val actionMapMap = mutableMapOf<Long, MutableMap<String, MutableList<String>>>()

    /**
     * Marks a row as already chosen only for a new action (sceneAction == null) in panel-bound
     * mode. A common row counts as chosen when an existing action on the same devId stores the
     * first datapoint's dpId, either as the only executor key or under "dpId". A light row counts
     * as chosen as soon as any such action exists. actionDeviceDataPointList must not be empty for
     * common rows, because index 0 is read.
     */
    internal fun judgeFunctionChoosed(
        sceneAction: SceneAction?,
        devId: String,
        deviceActionDetailBean: DeviceActionDetailBean,
        actionDeviceDataPointList: List<ActionDeviceDataPointDetail>
    ) {
        sceneAction ?: run {
            if (isBoundForPanel && !isAllDevice) {
                existSceneActionList.forEach {
                    if (!TextUtils.equals(it.entityId, devId)) {
                        return@forEach
                    }
                    when (deviceActionDetailBean.functionType) {
                        DpCodeType.FUNCTION_TYPE_COMMON.type -> {
                            // This local name shadows the field executorPropertyMap; only the
                            // scene action's own executor map is read here.
                            val executorPropertyMap = it.executorProperty ?: return@forEach
                            // A one-entry map is the dpId-to-value form, for example {"101":
                            // true}. Larger maps are the step form, which keeps the datapoint
                            // under the "dpId" key.
                            if (executorPropertyMap.size == 1) {
                                if (executorPropertyMap.containsKey(
                                        actionDeviceDataPointList[0].dpId.toString()
                                    )
                                ) {
                                    deviceActionDetailBean.isHasChoose = true
                                }
                            } else {
                                if (executorPropertyMap["dpId"] == actionDeviceDataPointList[0].dpId.toString()) {
                                    deviceActionDetailBean.isHasChoose = true
                                }
                            }
                        }

                        // Light rows are marked as soon as the device matches, without looking at
                        // which datapoints the action sets.
                        DpCodeType.FUNCTION_TYPE_LIGHT.type -> {
                            deviceActionDetailBean.isHasChoose = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Both coroutines run in viewModelScope at the same time, and nothing here orders them. Code
     * in the load block that reads isBoundForPanel or existSceneActionList may therefore see the
     * defaults if the scene collector has not run yet.
     */
    fun loadDatapointList(
        sceneAction: SceneAction?,
        devId: String,
        devType: DeviceType = DeviceType.COMMON_DEVICE
    ) {
        // The edited scene's panel binding and actions are collected alongside the datapoint load.
        viewModelScope.launch {
            loadEditSceneUseCase.invoke(Unit).collect(DatapointListCollector(this@ActionDatapointListViewModel))
        }
        viewModelScope.launch {
            LoadDatapointListBlock(devId, devType, sceneAction, this@ActionDatapointListViewModel)()
        }
    }

    /**
     * Builds deviceActionDataList for one row and writes it onto the bean. A common row uses only
     * the first datapoint, and only when that datapoint is editable; otherwise the row gets an
     * empty list. A light row gets one entry for every datapoint, editable or not.
     */
    internal fun transferDeviceDp(
        actionDeviceDataPointList: List<ActionDeviceDataPointDetail>,
        sceneAction: SceneAction?,
        deviceActionDetailBean: DeviceActionDetailBean
    ) {
        val deviceActionDataList = ArrayList<DeviceActionData>()
        when (deviceActionDetailBean.functionType) {
            DpCodeType.FUNCTION_TYPE_COMMON.type -> {
                val dataDetail = actionDeviceDataPointList[0]
                if (dataDetail.isEditable) {
                    var deviceActionData = DeviceActionData(
                        dataDetail.id,
                        dataDetail.dpName,
                        dataDetail.dpId,
                        dataDetail.isEditable,
                        dataDetail.stepHighDpProperty,
                        dataDetail.stepLowDpProperty
                    )
                    // With an existing action, the stored value only replaces defaultValue when
                    // the executor map has exactly one entry keyed by this dpId. If
                    // executorProperty is null, return@let still gives Unit, so the elvis branch
                    // below does not run and defaultValue stays as it was.
                    sceneAction?.let { action ->
                        val executorMap = action.executorProperty ?: return@let
                        if (executorMap.size == 1) {
                            if (executorMap.containsKey(dataDetail.dpId.toString())) {
                                dataDetail.defaultValue = executorMap[dataDetail.dpId.toString()]
                                deviceActionDetailBean.isHasEdit = true
                            }
                        }
                    } ?: let {
                        // A new action has no stored value, so the default is cleared and the
                        // pickers fall back to min or to no enum index.
                        dataDetail.defaultValue = null
                    }
                    // dpProperty is tested with substring contains, so the order of these checks
                    // matters: the first type name found in the string wins, and anything that
                    // matches none of them is treated as a string datapoint.
                    deviceActionData.datapointType = when {
                        dataDetail.dpProperty.contains(
                            DatapointType.DATAPOINT_TYPE_RAW.type
                        ) -> {
                            DatapointType.DATAPOINT_TYPE_RAW
                        }

                        dataDetail.dpProperty.contains(
                            DatapointType.DATAPOINT_TYPE_VALUE.type
                        ) -> {
                            DatapointType.DATAPOINT_TYPE_VALUE
                        }

                        dataDetail.dpProperty.contains(
                            DatapointType.DATAPOINT_TYPE_BOOLEAN.type
                        ) -> {
                            DatapointType.DATAPOINT_TYPE_BOOLEAN
                        }

                        dataDetail.dpProperty.contains(
                            DatapointType.DATAPOINT_TYPE_ENUM.type
                        ) -> {
                            DatapointType.DATAPOINT_TYPE_ENUM
                        }

                        else -> {
                            DatapointType.DATAPOINT_TYPE_STRING
                        }
                    }
                    // This repeats the value check rather than reading datapointType. A raw
                    // datapoint whose property text also contains the value type name therefore
                    // still gets value-type data here.
                    if (dataDetail.dpProperty.contains(
                            DatapointType.DATAPOINT_TYPE_VALUE.type
                        )
                    ) {
                        deviceActionData.dpValueType = DeviceUtil.getDeviceDpValueType(
                            deviceActionDetailBean.entityId,
                            dataDetail.dpId
                        )
                        val dpValueTypeData = dataDetail.dpProperty?.let {
                            JSON.parseObject(it, DpValueTypeData::class.java)
                        } ?: DpValueTypeData()
                        // A stored default such as "25" becomes currentValueKey 25, and a null
                        // default falls back to min. A default that is not an integer string makes
                        // toInt throw.
                        dpValueTypeData.currentValueKey = dataDetail.defaultValue?.toString()
                            ?.toInt() ?: dpValueTypeData.min
                        deviceActionData.dpValueTypeData = dpValueTypeData
                    } else {
                        val dpEnumTypeData = DpEnumTypeData()
                        // valueRangeJson is parsed as an array of [key, label] pairs; a null range
                        // gives an empty enum.
                        val enumJsonArray = dataDetail.valueRangeJson?.let {
                            JSON.parse(it) as JSONArray
                        } ?: JSONArray()
                        val enumArray = ArrayList<String>()
                        val enumKeyArray = ArrayList<Any>()
                        // Raw, boolean, enum and string datapoints all go through this enum path.
                        for ((index, enumTypeData) in enumJsonArray.withIndex()) {
                            // 面板绑定模式下兼容toggle
                            if (isBoundForPanel && !isAllDevice) {
                                if (TextUtils.equals(
                                        (enumTypeData as JSONArray)[0].toString(),
                                        "toggle"
                                    )
                                ) {
                                    continue
                                }
                            }
                            enumTypeData as JSONArray
                            // The labels go into enumArray and the raw keys into enumKeyArray at
                            // the same position, so chooseDp can map a picked index back to its
                            // key.
                            enumArray.add(enumTypeData[1].toString())
                            enumKeyArray.add(enumTypeData[0])
                            dataDetail.defaultValue?.let {
                                if (TextUtils.equals(it.toString(), enumTypeData[0].toString())) {
                                    // The index comes from enumArray, not from the loop index, so
                                    // skipped "toggle" pairs do not shift it. For the range
                                    // [["toggle","T"],["on","On"]] in panel mode with default
                                    // "on", currentIndex is 0.
                                    dpEnumTypeData.currentIndex = enumArray.lastIndex
                                }
                            }
                        }
                        dpEnumTypeData.value = enumArray
                        dpEnumTypeData.valueKey = enumKeyArray
                        deviceActionData.dpEnumTypeData = dpEnumTypeData
                    }
                    // Step settings are copied only when the stored "dpId" equals this datapoint's
                    // dpId as stored, without turning it into a string first as the checks above
                    // do.
                    sceneAction?.let { action ->
                        action.executorProperty?.let { property ->
                            if (property.containsKey("dpId")) {
                                if (property["dpId"] == dataDetail.dpId) {
                                    if (property.containsKey("step")) {
                                        deviceActionData.step = property["step"].toString().toInt()
                                    }
                                    if (property.containsKey("type")) {
                                        deviceActionData.type = property["type"].toString()
                                    }
                                }
                            }
                        }
                    }
                    deviceActionDataList.add(deviceActionData)
                }
            }

            DpCodeType.FUNCTION_TYPE_LIGHT.type -> {
                for (dataDetail in actionDeviceDataPointList) {
                    val deviceActionData = DeviceActionData(
                        dataDetail.id,
                        dataDetail.dpName,
                        dataDetail.dpId,
                        dataDetail.isEditable,
                        dataDetail.stepHighDpProperty,
                        dataDetail.stepLowDpProperty
                    )
                    // Sorts the light datapoint by its valueType; values that match none of these
                    // become LIGHT_TYPE_NULL, which chooseDp copies through unchanged.
                    deviceActionData.lightType = when {
                        TextUtils.equals(
                            dataDetail.valueType, LightType.LIGHT_TYPE_COLOR_NEW.type
                        ) -> {
                            LightType.LIGHT_TYPE_COLOR_NEW
                        }

                        TextUtils.equals(
                            dataDetail.valueType, LightType.LIGHT_TYPE_COLOR_OLD.type
                        ) -> {
                            LightType.LIGHT_TYPE_COLOR_OLD
                        }

                        TextUtils.equals(
                            dataDetail.valueType, LightType.LIGHT_TYPE_BRIGHT.type
                        ) -> {
                            LightType.LIGHT_TYPE_BRIGHT
                        }

                        TextUtils.equals(
                            dataDetail.valueType, LightType.LIGHT_TYPE_TEMP.type
                        ) -> {
                            LightType.LIGHT_TYPE_TEMP
                        }

                        else -> {
                            LightType.LIGHT_TYPE_NULL
                        }
                    }
                    val dpValueTypeData = dataDetail.dpProperty?.let {
                        JSON.parseObject(it, DpValueTypeData::class.java)
                    } ?: DpValueTypeData()
                    if (dataDetail.isEditable) {
                        sceneAction?.let {
                            val executorMap = it.executorProperty
                            executorMap?.let { exMap ->
                                if (exMap.containsKey(dataDetail.dpId.toString())) {
                                    // Brightness and temperature are kept as Int, while colour
                                    // values stay strings. A stored brightness of "500" gives 500,
                                    // and a non-numeric value throws on toInt.
                                    dpValueTypeData.currentValueKey = if (TextUtils.equals(
                                            dataDetail.valueType,
                                            LightType.LIGHT_TYPE_BRIGHT.type
                                        ) || TextUtils.equals(
                                            dataDetail.valueType,
                                            LightType.LIGHT_TYPE_TEMP.type
                                        )
                                    ) {
                                        exMap[dataDetail.dpId.toString()].toString().toInt()
                                    } else {
                                        exMap[dataDetail.dpId.toString()].toString()
                                    }
                                    // Only the presence of an "rgba" extra marks the light row as
                                    // edited; a matching dpId alone does not.
                                    if (it.extraProperty?.containsKey("rgba") == true) {
                                        deviceActionDetailBean.isHasEdit = true
                                    }
                                    if (exMap.containsKey("step")) {
                                        deviceActionData.step = exMap["step"].toString().toInt()
                                    }
                                    if (exMap.containsKey("type")) {
                                        deviceActionData.type = exMap["type"].toString()
                                    }
                                }
                            }
                        }
                    } else {
                        // Read-only light datapoints take their default as is, whatever type it
                        // has.
                        dpValueTypeData.currentValueKey = dataDetail.defaultValue
                    }
                    deviceActionData.dpValueTypeData = dpValueTypeData
                    deviceActionDataList.add(deviceActionData)
                }
            }
        }
        deviceActionDetailBean.deviceActionDataList = deviceActionDataList
    }

    /**
     * Picks a device that can stand in for the group. The first member whose productId equals the
     * group's productId wins; otherwise the first member is used. If the group or its member list
     * cannot be found, the group id comes back as a string, for example 42 gives "42".
     */
    internal fun transferGroupId(groupId: Long): String {
        val groupBean = DeviceUtil.getGroupDevice(groupId) ?: return groupId.toString()
        DeviceUtil.getGroupDevices(groupId)?.forEach {
            if (TextUtils.equals(it.productId, groupBean.productId)) {
                return it.devId
            }
        }
        return DeviceUtil.getGroupDevices(groupId)?.firstOrNull()?.devId ?: groupId.toString()
    }

    /**
     * Any functionType other than common or light does nothing.
     */
    fun showDpDetail(deviceActionDetailBean: DeviceActionDetailBean) {
        when (deviceActionDetailBean.functionType) {
            DpCodeType.FUNCTION_TYPE_COMMON.type -> {
                showCommonDpDialog(deviceActionDetailBean)
            }

            DpCodeType.FUNCTION_TYPE_LIGHT.type -> {
                showLightDpDialog(deviceActionDetailBean)
            }
        }
    }

    private fun showCommonDpDialog(deviceActionDetailBean: DeviceActionDetailBean) {
        viewModelScope.launch {
            CommonDpDialogBlock(deviceActionDetailBean, this@ActionDatapointListViewModel)()
        }
    }

    private fun showLightDpDialog(deviceActionDetailBean: DeviceActionDetailBean) {
        viewModelScope.launch {
            LightDpDialogBlock(deviceActionDetailBean, this@ActionDatapointListViewModel)()
        }
    }

    /**
     * index depends on the row. Common value and enum rows get something whose toString is an
     * integer, a raw value or an enum position. Light rows get a ContentTypeLightBackBean.
     * contentViewPagerBean must be non-null, because its title starts the action text list.
     */
    fun chooseDp(
        index: Any,
        dpDialogBean: DpDialogBean
    ) {
        val extraPropertyMap = mutableMapOf<String, Any>()
        val executorPropertyMap = mutableMapOf<String, Any>()
        val actionMap = mutableMapOf<String, MutableList<String>>()
        val functionActionList = arrayListOf(dpDialogBean.contentViewPagerBean!!.title)
        when (dpDialogBean.deviceActionDetailBean.functionType) {
            DpCodeType.FUNCTION_TYPE_COMMON.type -> {
                // Indexing [0] throws on an empty list, so common rows must hold their single
                // datapoint entry first.
                dpDialogBean.deviceActionDetailBean.deviceActionDataList[0]?.let {
                    when (it.datapointType) {
                        DatapointType.DATAPOINT_TYPE_VALUE -> {
                            it.dpValueTypeData.currentValueKey = index.toString().toInt()
                            when {
                                TextUtils.equals(
                                    it.dpValueTypeData.unit,
                                    TemperatureUtils.TEMPER_FAHRENHEIT_SIGN
                                ) || TextUtils.equals(
                                    it.dpValueTypeData.unit,
                                    TemperatureUtils.TEMPER_CELSIUS_SIGN
                                ) -> {
                                    // The raw value is shown in the user's configured temperature
                                    // unit. The datapoint's own unit and its scale are stored as
                                    // extras so the value can be read back later.
                                    dpDialogBean.deviceActionDetailBean.currentValue =
                                        TempUtil.showOriginToTransfer(
                                            it.dpValueTypeData.unit,
                                            ConfigUtil.tempUnitSign,
                                            index.toString(),
                                            it.dpValueTypeData.scale
                                        )
                                    val originTempUnit = if (
                                        TextUtils.equals(
                                            it.dpValueTypeData.unit,
                                            TemperatureUtils.TEMPER_FAHRENHEIT_SIGN
                                        )
                                    ) {
                                        TemperatureUtils.TEMPER_FAHRENHEIT
                                    } else {
                                        TemperatureUtils.TEMPER_CELSIUS
                                    }
                                    extraPropertyMap["originTempUnit"] = originTempUnit
                                    extraPropertyMap["dpScale"] = it.dpValueTypeData.scale
                                    functionActionList.add(
                                        "${dpDialogBean.deviceActionDetailBean.currentValue}${ConfigUtil.tempUnitSign}"
                                    )
                                }

                                // The percent types and the countdown types store their display
                                // text as an extra, keyed by the value type's name and then by
                                // dpId.
                                it.dpValueType == DeviceDpValueType.DP_VALUE_TYPE_PERCENT -> {
                                    dpDialogBean.deviceActionDetailBean.currentValue =
                                        PercentUtil.getPercent(
                                            index.toString().toInt(),
                                            it.dpValueTypeData.min,
                                            it.dpValueTypeData.max
                                        )
                                    extraPropertyMap[it.dpValueType!!.type] = mapOf(
                                        it.dpId.toString() to dpDialogBean.deviceActionDetailBean.currentValue.toString()
                                    )
                                    functionActionList.add(
                                        dpDialogBean.deviceActionDetailBean.currentValue.toString()
                                    )
                                }

                                it.dpValueType == DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1 -> {
                                    dpDialogBean.deviceActionDetailBean.currentValue =
                                        PercentUtil.getPercentFromOne(
                                            index.toString().toInt(),
                                            it.dpValueTypeData.min,
                                            it.dpValueTypeData.max
                                        )
                                    extraPropertyMap[it.dpValueType!!.type] = mapOf(
                                        it.dpId.toString() to dpDialogBean.deviceActionDetailBean.currentValue.toString()
                                    )
                                    functionActionList.add(
                                        dpDialogBean.deviceActionDetailBean.currentValue.toString()
                                    )
                                }

                                it.dpValueType == DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN || it.dpValueType == DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN_1 -> {
                                    dpDialogBean.deviceActionDetailBean.currentValue =
                                        TimeUtil.secondToShowText(index.toString().toInt())
                                    extraPropertyMap[it.dpValueType!!.type] = mapOf(
                                        it.dpId.toString() to dpDialogBean.deviceActionDetailBean.currentValue.toString()
                                    )
                                    functionActionList.add(
                                        dpDialogBean.deviceActionDetailBean.currentValue.toString()
                                    )
                                }

                                else -> {
                                    // Scaled values are divided by 10^scale. index 255 with scale
                                    // 1 becomes 25.5 and shows as "25.5" plus the unit; with scale
                                    // 0 the raw index is shown, as in "255" plus the unit.
                                    dpDialogBean.deviceActionDetailBean.currentValue =
                                        (if (it.dpValueTypeData.scale > 0) "%.${it.dpValueTypeData.scale}f".format(
                                            index.toString()
                                                .toInt() / 10.0.pow(
                                                it.dpValueTypeData.scale.toDouble()
                                            )
                                        ) else index).toString() + it.dpValueTypeData.unit
                                    functionActionList.add(dpDialogBean.deviceActionDetailBean.currentValue.toString())
                                }
                            }
                            // Every value branch stores the raw integer in the executor map,
                            // whatever text is shown.
                            executorPropertyMap[it.dpId.toString()] = index.toString().toInt()
                        }

                        else -> {
                            // For a non-value datapoint, index is a position in the enum lists and
                            // must lie inside them, or the lookups throw.
                            it.dpEnumTypeData.currentIndex = index.toString().toInt()
                            dpDialogBean.deviceActionDetailBean.currentValue =
                                it.dpEnumTypeData.value[index.toString().toInt()]
                            // A boolean datapoint keeps its key in the type the JSON gave it,
                            // while the other types store the key as a string.
                            if (it.datapointType == DatapointType.DATAPOINT_TYPE_BOOLEAN) {
                                executorPropertyMap[it.dpId.toString()] =
                                    it.dpEnumTypeData.valueKey[it.dpEnumTypeData.currentIndex]
                            } else {
                                executorPropertyMap[it.dpId.toString()] =
                                    it.dpEnumTypeData.valueKey[it.dpEnumTypeData.currentIndex].toString()
                            }
                            functionActionList.add(dpDialogBean.deviceActionDetailBean.currentValue.toString())
                        }
                    }
                    // Each call replaces all three stored maps for this dpId, so only the last
                    // pick is kept.
                    actionMap[it.dpId.toString()] = functionActionList
                    this.extraPropertyMap[it.dpId.toLong()] = extraPropertyMap
                    this.executorPropertyMap[it.dpId.toLong()] = executorPropertyMap
                    this.actionMapMap[it.dpId.toLong()] = actionMap
                }
            }

            DpCodeType.FUNCTION_TYPE_LIGHT.type -> {
                // Throws ClassCastException if a light row is handed anything but a
                // ContentTypeLightBackBean.
                val colorBack = index as ContentTypeLightBackBean
                dpDialogBean.deviceActionDetailBean.currentValue =
                    ColorUtil.hsvToHexArgb(colorBack.pointHSV)
                extraPropertyMap["rgba"] = ColorUtil.hsvToHexArgb(colorBack.pointHSV)
                dpDialogBean.deviceActionDetailBean.deviceActionDataList?.let {
                    for (action in it) {
                        // Every light datapoint in the row is written from the same colour pick.
                        // "functionCode" is overwritten in list order, so the last colour or
                        // brightness entry decides it; temperature never sets it.
                        when (action.lightType) {
                            LightType.LIGHT_TYPE_COLOR_OLD -> {
                                action.dpValueTypeData.currentValueKey = ColorUtil.hsvToRGB(
                                    colorBack.pointHSV,
                                    colorBack.valueHSV
                                )
                                executorPropertyMap[action.dpId.toString()] =
                                    ColorUtil.hsvToRGB(colorBack.pointHSV, colorBack.valueHSV)
                                extraPropertyMap["functionCode"] = LightType.LIGHT_TYPE_COLOR.type
                            }

                            LightType.LIGHT_TYPE_COLOR_NEW -> {
                                action.dpValueTypeData.currentValueKey =
                                    ColorUtil.hsvToString(colorBack.valueHSV)
                                executorPropertyMap[action.dpId.toString()] =
                                    ColorUtil.hsvToString(colorBack.valueHSV)
                                extraPropertyMap["functionCode"] = LightType.LIGHT_TYPE_COLOR.type
                            }

                            LightType.LIGHT_TYPE_BRIGHT -> {
                                action.dpValueTypeData.currentValueKey = colorBack.brightness
                                executorPropertyMap[action.dpId.toString()] = colorBack.brightness
                                extraPropertyMap["functionCode"] = LightType.LIGHT_TYPE_WHITE.type
                            }

                            LightType.LIGHT_TYPE_TEMP -> {
                                action.dpValueTypeData.currentValueKey = colorBack.temp
                                executorPropertyMap[action.dpId.toString()] = colorBack.temp
                            }

                            else -> {
                                executorPropertyMap[action.dpId.toString()] =
                                    action.dpValueTypeData.currentValueKey
                            }
                        }
                    }
                }
                // Light picks are keyed by the row's itemIndex, not by a dpId, and no action text
                // is stored in actionMapMap for them.
                this.extraPropertyMap[dpDialogBean.deviceActionDetailBean.itemIndex.toLong()] =
                    extraPropertyMap
                this.executorPropertyMap[dpDialogBean.deviceActionDetailBean.itemIndex.toLong()] =
                    executorPropertyMap
            }
        }
        // Updates the list even when functionType matched no branch.
        refreshList(dpDialogBean.deviceActionDetailBean)
    }

    /**
     * True only when "step" and "dpId" are both non-null and "type" is the HIGH or LOW step type.
     * A missing "type" becomes the text "null" and fails the check.
     */
    fun hasStepFeatureForExecutorProperty(executorProperty: Map<String, Any?>): Boolean {
        val stepAction = executorProperty["step"] != null
        val dpIdAction = executorProperty["dpId"] != null
        val stepTypeAction =
            TextUtils.equals(executorProperty["type"].toString(), DeviceStepType.HIGH.type)
                    || TextUtils.equals(
                executorProperty["type"].toString(),
                DeviceStepType.LOW.type
            )
        return stepAction && dpIdAction && stepTypeAction
    }

    fun needShowStepCapacityDialog(deviceActionDetailBean: DeviceActionDetailBean) {
        viewModelScope.launch {
            StepCapacityDialogBlock(deviceActionDetailBean, this@ActionDatapointListViewModel)()
        }
    }

    /**
     * Overwrites the executor and action-text maps for this action id with the step form: dpId,
     * min, max, step and type from the first datapoint. Its text pairs the function name with the
     * value shown now.
     */
    fun putStepExecutorProperty(deviceActionDetailBean: DeviceActionDetailBean) {
        val executorProperty = mutableMapOf<String, Any>()
        val actionDpProperty = mutableMapOf<String, MutableList<String>>()
        val functionDpActionList = mutableListOf<String>()
        val action = deviceActionDetailBean.deviceActionDataList[0]
        executorProperty["dpId"] = action.dpId
        executorProperty["min"] = action.dpValueTypeData.min
        executorProperty["max"] = action.dpValueTypeData.max
        executorProperty["step"] = action.step
        executorProperty["type"] = action.type
        executorPropertyMap[action.id] = executorProperty
        functionDpActionList.add(deviceActionDetailBean.functionName)
        functionDpActionList.add(deviceActionDetailBean.currentValue.toString())
        actionDpProperty[action.dpId.toString()] = functionDpActionList
        actionMapMap[action.id] = actionDpProperty
    }

    /**
     * Builds a new list in which only the entry at itemIndex is replaced, and only if that entry's
     * functionName still matches. Otherwise the list is emitted unchanged in content. Only the
     * seven values passed to the constructor are carried into the new bean.
     */
    fun refreshList(deviceActionDetailBean: DeviceActionDetailBean) {
        viewModelScope.launch {
            val currentDeviceActionDataList = mutableListOf<DeviceActionDetailBean>()
            deviceActionDataList.value.forEachIndexed { index, bean ->
                if (index == deviceActionDetailBean.itemIndex && bean.functionName == deviceActionDetailBean.functionName) {
                    currentDeviceActionDataList.add(
                        DeviceActionDetailBean(
                            index,
                            deviceActionDetailBean.functionId,
                            deviceActionDetailBean.functionName,
                            deviceActionDetailBean.functionType,
                            deviceActionDetailBean.currentValue,
                            deviceActionDetailBean.entityId,
                            deviceActionDetailBean.deviceActionDataList
                        )
                    )
                } else {
                    currentDeviceActionDataList.add(bean)
                }
            }
            _deviceActionDataList.emit(currentDeviceActionDataList)
        }
    }

    /**
     * Runs SaveActionsBlock in viewModelScope, so the save is cancelled along with the ViewModel.
     */
    fun saveActions(sceneActionList: List<SceneAction>, actionIndex: Int?) {
        viewModelScope.launch {
            SaveActionsBlock(
                sceneActionList,
                this@ActionDatapointListViewModel,
                actionIndex
            )()
        }
    }

}
