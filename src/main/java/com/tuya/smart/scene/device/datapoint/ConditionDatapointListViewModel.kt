/*
 * Backs a screen that builds or edits one device datapoint condition for a scene being edited.
 * loadDatapointList fills the device's datapoint list, of which only the names reach the view.
 * getDatapointDetail chooses one datapoint. It does this either by position in a device's list, or
 * by reading an existing scene condition and replaying its expression through changeValueOperator,
 * updateValueData, updateCalTypeDatapoint or updateOtherDatapoint. Those update methods and the
 * user's later choices change _datapointDetail. saveDeviceCondition then turns it into a
 * SceneCondition, and passes that together with editIndex to the edit use case.
 */
package com.tuya.smart.scene.device.datapoint

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tuya.smart.api.MicroContext
import com.tuya.smart.scene.business.util.ConfigUtil
import com.tuya.smart.scene.business.util.PercentUtil
import com.tuya.smart.scene.business.util.TimeUtil
import com.tuya.smart.scene.core.whileViewSubscribed
import com.tuya.smart.scene.core.domain.device.LoadConditionDeviceDpListUseCase
import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.tuya.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.tuya.smart.scene.device.R
import com.tuya.smart.scene.lib.util.DeviceUtil
import com.tuya.smart.scene.model.condition.ConditionExtraInfo
import com.tuya.smart.scene.model.condition.SceneCondition
import com.tuya.smart.scene.model.constant.DatapointType
import com.tuya.smart.scene.model.device.DeviceConditionData
import com.tuya.smart.scene.model.device.OtherTypeData
import com.tuya.smart.scene.model.device.SchemaExt
import com.tuya.smart.scene.model.device.ValueTypeData
import com.tuya.smart.scene.model.result.data
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn

/**
 * Every method here works on _datapointDetail and does nothing while it is null, so
 * getDatapointDetail must have selected a datapoint first.
 */
@HiltViewModel
class ConditionDatapointListViewModel @Inject constructor(
    private val loadConditionDeviceDpListUseCase: LoadConditionDeviceDpListUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val updateEditConditionUseCase: UpdateEditConditionUseCase
) : ViewModel() {
    /**
     * Full datapoint entries for the last loaded device; only their names are exposed.
     */
    private val _datapointList = MutableStateFlow<List<DeviceConditionData>>(emptyList())

    /**
     * Maps each entry to its datapointName; stateIn with whileViewSubscribed ties upstream
     * collection to the view's subscribers and starts from an empty list.
     */
    val datapointList = _datapointList.map { list -> list.map { it.datapointName } }
        .stateIn(viewModelScope, whileViewSubscribed, emptyList())
    /**
     * The datapoint being configured. It stays null until getDatapointDetail finds a match, and
     * update methods mostly replace it with a new DeviceConditionData rather than editing it.
     */
    private val _datapointDetail = MutableStateFlow<DeviceConditionData?>(null)
    val datapointDetail: StateFlow<DeviceConditionData?> = _datapointDetail

    /**
     * Set only when getDatapointDetail loads an existing scene condition by index; otherwise null
     * when the condition is saved.
     */
    private var editIndex: Int? = null
    /**
     * CONFLATED keeps only the newest unsent event, so trySend never suspends and an older pending
     * event is dropped; receiveAsFlow hands each event to a single collector.
     */
    private val _navigationCal = Channel<CalTypeNav>(Channel.CONFLATED)
    val navigationCal: Flow<CalTypeNav>
        get() = _navigationCal.receiveAsFlow()

    fun gotoCalTypeFragment(datapointKey: String) {
        _navigationCal.trySend(CalTypeNav.CalTypePir(datapointKey))
    }

    /**
     * A result without data becomes an empty list, so a failed load also clears any previously
     * shown names.
     */
    fun loadDatapointList(deviceId: String) {
        viewModelScope.launch {

            _datapointList.emit(
                (loadConditionDeviceDpListUseCase(deviceId).data ?: emptyList())
            )
        }
    }

    /**
     *
     * @param display 数值类型条件的展示文本，其他类型的展示文本由数据点信息生成
     */
    fun saveDeviceCondition(display: String? = null) {
        // Nothing is saved if no detail is selected or DeviceUtil.getDevice finds no device for
        // its deviceId.
        viewModelScope.launch {

            _datapointDetail.value?.let {

                DeviceUtil.getDevice(it.deviceId)?.also { device ->
                    val dpValue = if (it.datapointType == DatapointType.DATAPOINT_TYPE_BOOLEAN) it.otherTypeData?.firstOrNull { it.checked }?.datapointKey.toBoolean() else it.otherTypeData?.firstOrNull { it.checked }?.datapointKey.toString()
                    // Operators are pairs of symbol and selected flag; the first selected pair
                    // supplies the comparison.
                    val selectedData = it.valueTypeData?.operators?.firstOrNull { it.second }
                    // The expression is a list of clauses whose shape depends on the datapoint
                    // type; getDatapointDetail later reads these same shapes back.
                    val expr = when {
                        it.datapointType == DatapointType.DATAPOINT_TYPE_VALUE -> {
                            // Example: datapoint 5 with ">" selected and value 30 gives [["$dp5",
                            // ">", 30]]. With no selection the operator falls back to "==", and a
                            // missing value falls back to 0.
                            listOf(
                                listOf(
                                    "\$dp${it.datapointId}",
                                    selectedData?.first ?: "==",
                                    it.valueTypeData?.value ?: 0
                                )
                            )
                        }
                        // Raw and string datapoints reference only the datapoint, with no operator
                        // or value.
                        it.datapointType == DatapointType.DATAPOINT_TYPE_RAW || it.datapointType == DatapointType.DATAPOINT_TYPE_STRING -> {
                            listOf(listOf("\$dp${it.datapointId}"))
                        }
                        else -> {
                            // A duration condition with a virtual option checked wraps the
                            // equality in a calculation that is compared to true. Example for
                            // datapoint 3 and value true:
                            // [[[["$dp3","==",true],"condCalculate","$calObj"],"==",true]].
                            if ("duration" == it.extraInfo?.calType && it.otherTypeData?.firstOrNull { it.checked }?.virtualItem == true) {
                                listOf(
                                    listOf(
                                        listOf(
                                            listOf(
                                                "\$dp${it.datapointId}",
                                                "==",
                                                dpValue
                                            ),
                                            "condCalculate",
                                            "\$calObj"
                                        ),
                                        "==",
                                        true
                                    )
                                )
                            } else {
                                // Plain equality, for example [["$dp2","==","open"]] for an enum
                                // key.
                                listOf(
                                    listOf(
                                        "\$dp${it.datapointId}",
                                        "==",
                                        dpValue
                                    )
                                )
                            }
                        }
                    }
                    // Value types show the caller's text (empty if none), raw and string types
                    // show the datapoint name, and duration types add the localized duration label
                    // and formatted time window. All others show "name:option".
                    var exprDisplay = if (it.datapointType == DatapointType.DATAPOINT_TYPE_VALUE) {
                        display ?: ""
                    } else if (it.datapointType == DatapointType.DATAPOINT_TYPE_RAW || it.datapointType == DatapointType.DATAPOINT_TYPE_STRING) {
                        it.datapointName
                    } else {
                        if ("duration" == it.extraInfo?.calType
                            && it.otherTypeData?.firstOrNull { it.checked }?.virtualItem == true
                        ) {

                            "${it.datapointName}\"${MicroContext.getApplication().getString(R.string.ty_scene_dp_duration)}: ${TimeUtil.secondToShowText(it.extraInfo?.timeWindow?.toInt() ?: 0)}"
                        } else {
                            "${it.datapointName}:${it.otherTypeData?.firstOrNull { it.checked }?.datapointOption}"
                        }
                    }
                    // Starts from the app-wide temperature unit; a unit stored on the datapoint
                    // overrides it further down.
                    val extraInfo = ConditionExtraInfo()
                    extraInfo.tempUnit = ConfigUtil.tempUnit
                    val unit = it.valueTypeData?.unit
                    // Only a temperature unit on the value data records the original unit and the
                    // scale, with scale defaulting to 0.
                    if (unit != null && ConfigUtil.isTempUnit(unit)) {
                        extraInfo.originTempUnit =
                            if (ConfigUtil.isFahrenheitTempUnit(unit)) ConfigUtil.TEMPER_FAHRENHEIT else ConfigUtil.TEMPER_CELSIUS
                        extraInfo.dpScale = it.valueTypeData?.scale ?: 0
                    }
                    // A non-empty temperature unit already on the datapoint's extraInfo wins over
                    // the app-wide one.
                    if (it.extraInfo != null && !TextUtils.isEmpty(it.extraInfo!!.tempUnit)) {
                        extraInfo.tempUnit = it.extraInfo!!.tempUnit;
                    }
                    //持续时长条件
                    if ("duration" == it.extraInfo?.calType
                        && it.otherTypeData?.firstOrNull { it.checked }?.virtualItem == true
                    ) {
                        // This writes entityType into the selected datapoint object itself, and 13
                        // is the value getDatapointDetail checks to recognise a saved duration
                        // condition. The time window is copied from the datapoint's extraInfo.
                        it.entityType = 13
                        extraInfo.calType = "duration"
                        extraInfo.maxSeconds = 0
                        extraInfo.timeWindow = it.extraInfo!!.timeWindow
                    }
                    // For this entity type the checked option's key is stored as delayTime.
                    if (it.entityType == 7) {
                        extraInfo.delayTime = it.otherTypeData?.firstOrNull { it.checked }?.datapointKey
                    }
                    when (it.datapointType) {

                        // Percent inputs are recognised from the schema entry for this datapoint
                        // id. The value, converted by PercentUtil from its min and max, is stored
                        // under the id as a string key, in percent or percent1 depending on the
                        // input type.
                        DatapointType.DATAPOINT_TYPE_VALUE -> {
                            it.valueTypeData?.also { value ->
                                val switchDp: SchemaExt? = com.tuya.smart.scene.business.util.DeviceUtil.getSchemaMap(it.deviceId)[it.datapointId.toInt()]
                                val inputType = switchDp?.inputType
                                if ("percent" == inputType) {
                                    val percentMap = HashMap<String, Int>()
                                    percentMap["" + it.datapointId] =
                                        PercentUtil.getPercent(value.value, value.min, value.max)
                                    extraInfo.percent = percentMap
                                } else if ("percent1" == inputType) {
                                    val percentMap = HashMap<String, Int>()
                                    percentMap["" + it.datapointId] = PercentUtil.getPercentFromOne(
                                        value.value, value.min, value.max
                                    )
                                    extraInfo.percent1 = percentMap
                                }
                            }
                        }
                        else -> {}
                    }

                    // Entity type falls back to 1 when the datapoint carries none. The datapoint
                    // id is written as text in entitySubIds, and getDatapointDetail parses it back
                    // with toLong.
                    val condition = SceneCondition()
                    condition.entityType = it.entityType ?: 1
                    condition.entityId = device.devId
                    condition.entityName = device.name
                    condition.entitySubIds = "${it.datapointId}"
                    condition.expr = expr
                    condition.exprDisplay = exprDisplay
                    condition.iconUrl = device.iconUrl
                    condition.extraInfo = extraInfo
                    // Raw and string conditions are the only ones that get condType 2.
                    if (it.datapointType == DatapointType.DATAPOINT_TYPE_RAW || it.datapointType == DatapointType.DATAPOINT_TYPE_STRING) {
                        condition.condType = 2
                    }
                    // The use case gets the condition and editIndex together, and editIndex is
                    // null unless an existing condition was loaded for editing.
                    updateEditConditionUseCase(Pair(condition, editIndex))
                }
            }
        }
    }

    /**
     * Clears the selected flag on the current operator and sets it on the one whose symbol
     * matches. If nothing matches, no operator stays selected, and saving then falls back to "==".
     * The result is published as a new DeviceConditionData.
     */
    fun changeValueOperator(operator: String) {
        _datapointDetail.value?.also {
            // Copies the pairs into a new mutable list so the current detail's list is left as it
            // was.
            val operators = it.valueTypeData?.operators?.map {
                it
            }?.toMutableList()
            operators?.firstOrNull { it.second }?.also {
                operators[operators.indexOf(it)] = Pair(it.first, false)
            }
            operators?.firstOrNull { it.first == operator }?.also {
                operators[operators.indexOf(it)] = Pair(it.first, true)
            }
            _datapointDetail.value = DeviceConditionData(
                it.deviceId,
                it.datapointType,
                it.datapointId,
                it.datapointName,
                it.deviceIcon,
                it.valueTypeData?.let { ValueTypeData(it.value, operators ?: emptyList(), it.unit, it.min, it.scale, it.max, it.step) },
                it.otherTypeData,
                it.entityType,
                it.extraInfo
            )
        }
    }

    /**
     * Moves the check mark to the option whose key equals datapointKey. The unchecked entry keeps
     * its virtualItem value, while the newly checked entry is built without that argument. With an
     * unknown key, no option stays checked.
     */
    fun updateOtherDatapoint(datapointKey: String) {
        _datapointDetail.value?.also {
            val otherTypeData = it.otherTypeData?.map {
                it
            }?.toMutableList()
            otherTypeData?.firstOrNull { it.checked }?.also {
                otherTypeData[otherTypeData.indexOf(it)] =
                    OtherTypeData(
                        it.datapointKey,
                        it.datapointOption,
                        false,
                        it.virtualItem
                    )
            }
            otherTypeData?.firstOrNull { it.datapointKey == datapointKey }?.also {
                otherTypeData[otherTypeData.indexOf(it)] =
                    OtherTypeData(
                        it.datapointKey, it.datapointOption,
                        true
                    )
            }
            _datapointDetail.value = DeviceConditionData(
                it.deviceId,
                it.datapointType,
                it.datapointId,
                it.datapointName,
                it.deviceIcon,
                it.valueTypeData,
                otherTypeData,
                it.entityType,
                it.extraInfo
            )
        }
    }

    /**
     * Clears the current check. Only for duration datapoints, it then stores the time window (0 if
     * absent) and checks the virtual option matching datapointKey, attaching the window formatted
     * by TimeUtil. For other cal types nothing ends up checked.
     */
    fun updateCalTypeDatapoint(datapointKey: String, timeWindow: Long? = null) {
        _datapointDetail.value?.also {
            val otherTypeData = it.otherTypeData?.map {
                it
            }?.toMutableList()
            otherTypeData?.firstOrNull { it.checked }?.also {
                otherTypeData[otherTypeData.indexOf(it)] =
                    OtherTypeData(
                        it.datapointKey,
                        it.datapointOption,
                        false,
                        it.virtualItem
                    )
            }
            if ("duration" == it.extraInfo?.calType) {
                // 时间累计
                _datapointDetail.value?.extraInfo?.also {
                    it.timeWindow = timeWindow ?: 0
                }

                otherTypeData?.firstOrNull { it.datapointKey == datapointKey && it.virtualItem == true }
                    ?.also {
                        otherTypeData[otherTypeData.indexOf(it)] =
                            OtherTypeData(
                                it.datapointKey, it.datapointOption,
                                true, true, TimeUtil.secondToShowText(
                                    (timeWindow ?: 0).toInt()
                                )
                            )
                    }
            }

            _datapointDetail.value = DeviceConditionData(
                it.deviceId,
                it.datapointType,
                it.datapointId,
                it.datapointName,
                it.deviceIcon,
                it.valueTypeData,
                otherTypeData,
                it.entityType,
                it.extraInfo
            )
        }
    }

    /**
     * Replaces the number and keeps operators, unit, range, scale and step. A datapoint without
     * value data stays without it.
     */
    fun updateValueData(value: Int) {
        _datapointDetail.value?.also {
            _datapointDetail.value = DeviceConditionData(
                it.deviceId,
                it.datapointType,
                it.datapointId,
                it.datapointName,
                it.deviceIcon,
                it.valueTypeData?.let {
                    ValueTypeData(
                        value,
                        it.operators,
                        it.unit,
                        it.min,
                        it.scale,
                        it.max,
                        it.step
                    )
                },
                it.otherTypeData,
                it.entityType,
                it.extraInfo
            )
        }
    }

    /**
     * Writes straight into the current ValueTypeData without assigning a new detail, so collectors
     * of datapointDetail get no new emission. saveDeviceCondition still reads the updated number.
     */
    fun updateTimeValueData(value: Int) {
        if (_datapointDetail.value != null) {
            _datapointDetail.value?.valueTypeData?.value = value
        }
    }

    /**
     * 若不传deviceId则在指定场景下的条件中查找
     */
    fun getDatapointDetail(deviceId: String? = null, index: Int? = null) {
        // Only a non-negative index is handled. With a deviceId the index picks from that device's
        // datapoint list; without one it picks a condition of the scene being edited.
        viewModelScope.launch {

            if (index != null && index > -1) {
                if (deviceId == null) {

                    // Collects the edit-scene flow, so each new emission re-runs the lookup and
                    // replay below.
                    loadEditSceneUseCase(Unit).collect {
                        it.data?.conditions?.also {
                            val condition: SceneCondition

                            // An index past the end of the conditions is ignored and leaves
                            // editIndex and the detail unchanged.
                            if (it.size > index) {
                                editIndex = index
                                condition = it[index]
                                val datapointList =
                                    loadConditionDeviceDpListUseCase(condition.entityId).data
                                        ?: emptyList()
                                // Matches the datapoint whose id equals entitySubIds parsed as a
                                // number; if none matches, the detail becomes null and the replays
                                // below do nothing.
                                _datapointDetail.value = datapointList?.firstOrNull {
                                    it.datapointId == condition.entitySubIds.toLong()
                                }
                                // Reads the first clause, in one of the shapes saveDeviceCondition
                                // writes.
                                val param = condition.expr?.firstOrNull() as List<*>?
                                if (param != null && param.size > 2) {
                                    if (_datapointDetail.value?.datapointType == DatapointType.DATAPOINT_TYPE_VALUE) {
                                        // For [["$dp5", ">", 30]] this selects ">" and then sets
                                        // 30; text that is not an integer becomes 0. Each call
                                        // copies whatever detail is current, so the operator
                                        // change survives the value update.
                                        changeValueOperator(param[1].toString())
                                        updateValueData(param[2].toString().toIntOrNull() ?: 0)
                                    } else if ("duration" == _datapointDetail.value?.extraInfo?.calType && condition.entityType == 13) {
                                        // param[0] is
                                        // [["$dp3","==",true],"condCalculate","$calObj"]; its
                                        // first element is the inner equality, whose third element
                                        // is the option key.
                                        val nestedParam = ((param[0] as List<*>)[0] as List<*>)
                                        updateCalTypeDatapoint(nestedParam[2].toString(), condition.extraInfo?.timeWindow)
                                    } else {
                                        // For enum and boolean clauses the third element is the
                                        // option key to check.
                                        updateOtherDatapoint(param[2].toString())
                                    }

                                } else if ((_datapointDetail.value?.datapointType == DatapointType.DATAPOINT_TYPE_RAW || _datapointDetail.value?.datapointType == DatapointType.DATAPOINT_TYPE_STRING)
                                    && param != null && param.isNotEmpty()
                                ) {
                                    // Splitting "$dp5" on "$dp" yields "5", which is then checked
                                    // as the option key.
                                    updateOtherDatapoint(param[0].toString().split("\$dp")[1])
                                }

                            }
                        }
                    }
                } else {
                    // Starts a new condition: editIndex keeps its value, and an index past the end
                    // of the list leaves the detail unchanged.
                    val datapointList = loadConditionDeviceDpListUseCase(deviceId).data ?: emptyList()
                    if (datapointList.size > index) {
                        _datapointDetail.value = datapointList[index]
                    }
                }
            }
        }
    }

}
