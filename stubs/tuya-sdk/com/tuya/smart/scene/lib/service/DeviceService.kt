// Stand-in for the smart-home cloud SDK's scene library (not served): its device service, over
// the cloud stand-in's homes and devices (TuyaHomeSdk).
package com.tuya.smart.scene.lib.service

import com.alibaba.fastjson.JSON
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback
import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.model.condition.ConditionDpProperty
import com.tuya.smart.scene.model.condition.ConditionItemDetail
import com.tuya.smart.scene.model.condition.ConditionItemProperty
import com.tuya.smart.scene.model.device.ActionDeviceDataPointDetail
import com.tuya.smart.scene.model.device.ActionDeviceDataPointList
import com.tuya.smart.scene.model.device.ActionDeviceGroupId
import com.tuya.smart.scene.model.device.FaceDeviceMember
import com.tuya.smart.scene.model.device.StandardSceneInfo

class DeviceService {

    private fun withHome(relationId: Long, callback: IResultCallback<*>?, then: (HomeBean) -> Unit) {
        TuyaHomeSdk.newHomeInstance(relationId).getHomeDetail(object : ITuyaHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) {
                if (bean == null) SceneLibCloud.error(callback, "HOME_NOT_EXIST", "no home $relationId") else then(bean)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                SceneLibCloud.error(callback, errorCode ?: "", errorMsg ?: "")
            }
        })
    }

    fun getActionDeviceIdAll(relationId: Long, callback: IResultCallback<ActionDeviceGroupId>?) =
        withHome(relationId, callback) { home ->
            SceneLibCloud.success(callback, ActionDeviceGroupId(home.deviceList.orEmpty().map { it.devId }, emptyList(), emptyMap()))
        }

    fun getConditionDeviceIdAll(relationId: Long, callback: IResultCallback<List<String>>?) =
        withHome(relationId, callback) { home ->
            SceneLibCloud.success(callback, home.deviceList.orEmpty().map { it.devId })
        }

    /** the datapoints of the device's schema, each as an action */
    fun getActionDeviceDpAll(deviceId: String, callback: IResultCallback<List<ActionDeviceDataPointList>>?) {
        val device = SceneLibCloud.device(deviceId) ?: run {
            SceneLibCloud.error(callback, "DEVICE_NOT_EXIST", "no device $deviceId")
            return
        }
        // one common function per datapoint of the schema, its property carrying the schema type
        val list = device.schemaMap.orEmpty().values.map { schema ->
            val property = SchemaRange.valueType(schema.property).toMutableMap()
            property["type"] = schema.schemaType ?: ""
            val detail = ActionDeviceDataPointDetail()
            detail.id = schema.id?.toLongOrNull() ?: 0
            detail.dpId = schema.id?.toIntOrNull() ?: 0
            detail.dpName = schema.name
            detail.dpProperty = JSON.toJSONString(property)
            detail.valueRangeJson = SchemaRange.enumRange(schema.schemaType, schema.property)?.let { JSON.toJSONString(it) }
            ActionDeviceDataPointList(detail.id, schema.name, 1, listOf(detail))
        }
        SceneLibCloud.success(callback, list)
    }

    fun getActionGroupDeviceDpAll(groupDeviceId: String, callback: IResultCallback<List<ActionDeviceDataPointList>>?) {
        // Every group is answered as not existing, unlike the real SDK, which returns the group's
        // datapoints from the cloud.
        SceneLibCloud.error(callback, "GROUP_NOT_EXIST", "no group $groupDeviceId")
    }

    /** the datapoints of the device's schema, each as a condition */
    fun getConditionDeviceDpAll(deviceId: String, callback: IResultCallback<List<ConditionItemDetail>>?) {
        val device = SceneLibCloud.device(deviceId) ?: run {
            SceneLibCloud.error(callback, "DEVICE_NOT_EXIST", "no device $deviceId")
            return
        }
        val list = device.schemaMap.orEmpty().values.map { schema ->
            val valueType = SchemaRange.valueType(schema.property)
            ConditionItemDetail(
                entityId = deviceId, entityType = 1, entitySubId = schema.id, entityName = schema.name,
                operators = if (schema.schemaType == "value") "[\"<\",\"==\",\">\"]" else "[\"==\"]",
                valueRangeJson = SchemaRange.enumRange(schema.schemaType, schema.property),
                property = ConditionItemProperty(schema.id, schema.code, ConditionDpProperty(
                    schema.schemaType, (valueType["min"] as? Number)?.toInt() ?: 0, (valueType["max"] as? Number)?.toInt() ?: 0,
                    (valueType["step"] as? Number)?.toInt() ?: 1, (valueType["scale"] as? Number)?.toInt() ?: 0, valueType["unit"] as? String
                ))
            )
        }
        SceneLibCloud.success(callback, list)
    }

    /** the cloud stand-in has no lock or face devices */
    fun getLockDeviceIdAll(relationId: Long, callback: IResultCallback<List<String>>?) = SceneLibCloud.success(callback, emptyList<String>())

    fun getFaceDeviceIdAll(relationId: Long, callback: IResultCallback<List<String>>?) = SceneLibCloud.success(callback, emptyList<String>())

    fun getFaceMemberAll(relationId: Long, callback: IResultCallback<List<FaceDeviceMember>>?) = SceneLibCloud.success(callback, emptyList<FaceDeviceMember>())

    /** no gateway keeps scene ids here */
    fun getStandardInfo(meshIds: List<String>, callback: IResultCallback<List<StandardSceneInfo>>?) = SceneLibCloud.success(callback, emptyList<StandardSceneInfo>())
}
