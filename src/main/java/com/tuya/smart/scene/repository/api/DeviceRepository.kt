/*
 * Declares suspending device queries that scene editing needs: ids of devices usable as
 * conditions, actions, face or lock sources, and their data points. It also holds one mutable map
 * of infrared settings. Most lookups take a relationId to list ids, and a deviceId or
 * groupDeviceId to fetch data points.
 */
package com.tuya.smart.scene.repository.api

import com.tuya.smart.scene.model.condition.ConditionItemDetail
import com.tuya.smart.scene.model.device.ActionDeviceDataPointList
import com.tuya.smart.scene.model.device.ActionDeviceGroupId
import com.tuya.smart.scene.model.device.FaceDeviceMember
import com.tuya.smart.scene.model.device.StandardSceneInfo
import com.tuya.smart.scene.model.result.Result

interface DeviceRepository {

    /**
     * A var with a nullable, two-level map keyed by strings, so any holder of the repository can
     * replace or clear it.
     */
    var infraredExt: Map<String, Map<String, String>>?

    suspend fun getConditionDeviceIdAll(relationId: Long): List<String>

    suspend fun getConditionDeviceDpAll(deviceId: String): List<ConditionItemDetail>

    /**
     * Unlike the other id queries, which return plain string lists, action devices come back as
     * one nullable grouping object.
     */
    suspend fun getActionDeviceIdAll(relationId: Long): ActionDeviceGroupId?

    suspend fun getActionDeviceDpAll(deviceId: String): List<ActionDeviceDataPointList>

    /**
     * Group devices have their own data point query, though it returns the same type as the
     * single-device version.
     */
    suspend fun getActionGroupDeviceDpAll(groupDeviceId: String): List<ActionDeviceDataPointList>

    suspend fun getFaceDeviceIdAll(relationId: Long): List<String>

    /**
     * Only this query wraps its list in Result, so failures reach the caller as a value rather
     * than as an empty list.
     */
    suspend fun getFaceMemberAll(relationId: Long): Result<List<FaceDeviceMember>>

    suspend fun getLockDeviceIdAll(relationId: Long): List<String>

    /**
     * Takes a batch of mesh ids at once and returns one list of standard scene info.
     */
    suspend fun getStandardInfo(meshIds: List<String>): List<StandardSceneInfo>
}
