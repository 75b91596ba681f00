/*
 * Turns a device's condition datapoints, by device id, into DeviceConditionData for the condition
 * editor. The device icon is looked up once, the type of each datapoint picks whether it gets
 * value data (operators and range) or option data, and JSON strings from the cloud are parsed with
 * fastjson along the way.
 */
package com.tuya.smart.scene.core.domain.device

import com.alibaba.fastjson.JSON
import com.tuya.smart.scene.business.util.DeviceUtil
import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.model.condition.ConditionExtraInfo
import com.tuya.smart.scene.model.constant.DatapointType
import com.tuya.smart.scene.model.device.DeviceConditionData
import com.tuya.smart.scene.model.device.OtherTypeData
import com.tuya.smart.scene.model.device.ValueTypeData
import com.tuya.smart.scene.repository.api.DeviceRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The datapoints a device offers as conditions: a value datapoint with its operators and range,
 * any other with its options ([key, name] pairs of the cloud's range).
 */
class LoadConditionDeviceDpListUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository, @IoDispatcher private val dispatcher: CoroutineDispatcher
) : UseCase<String, List<DeviceConditionData>>(dispatcher) {
    override suspend fun execute(parameters: String): List<DeviceConditionData> {
        // Read once per device and shared by every datapoint. It is null when DeviceUtil does not
        // know the device.
        val icon = DeviceUtil.getDevice(parameters)?.iconUrl
        return deviceRepository.getConditionDeviceDpAll(parameters).map { detail ->
            val dpProperty = detail.property?.property
            // A missing or unknown type falls back to the string type, so that datapoint gets
            // option data and not value data.
            val type = DatapointType.getByValue(dpProperty?.type) ?: DatapointType.DATAPOINT_TYPE_STRING
            // Value data needs both the value type and the property. A value datapoint without a
            // property therefore ends up with neither value data nor option data.
            val valueTypeData = if (type == DatapointType.DATAPOINT_TYPE_VALUE && dpProperty != null) {
                // operators is a JSON array string. When it is missing the list is empty, and each
                // operator is paired with false.
                val operators = detail.operators?.let { JSON.parseArray(it, String::class.java) }.orEmpty()
                // min is passed twice, as the first argument and again next to scale, max and
                // step.
                ValueTypeData(
                    dpProperty.min, operators.map { Pair(it, false) }, dpProperty.unit,
                    dpProperty.min, dpProperty.scale, dpProperty.max, dpProperty.step
                )
            } else null
            // Each range entry gives the key from element 0 and the name from element 1, or "" if
            // there is none; for example, [["1","on"],["2"]] gives ("1","on",false) and
            // ("2","",false). When valueRangeJson is missing, this is null.
            val otherTypeData = if (type != DatapointType.DATAPOINT_TYPE_VALUE) {
                detail.valueRangeJson?.map { OtherTypeData(it[0].toString(), it.getOrNull(1)?.toString() ?: "", false) }
            } else null
            // A missing or non-numeric sub id becomes 0 and a missing name becomes "".
            // condCalExtraInfo is written to JSON and read back to turn it into
            // ConditionExtraInfo.
            DeviceConditionData(
                parameters, type, detail.entitySubId?.toLongOrNull() ?: 0, detail.entityName ?: "", icon,
                valueTypeData, otherTypeData, detail.entityType,
                detail.condCalExtraInfo?.let { JSON.parseObject(JSON.toJSONString(it), ConditionExtraInfo::class.java) }
            )
        }
    }
}
