/*
 * Declares suspending lookups for scene action services: the full service list, per-scene voice
 * and SMS service info, and the remaining usage counts for each kind. Only the list lookup is
 * non-nullable, so callers must handle a null from every other method.
 */
package com.tuya.smart.scene.repository.api

import com.tuya.smart.scene.model.action.SMSServiceInfo
import com.tuya.smart.scene.model.action.ServiceInfo
import com.tuya.smart.scene.model.action.ServiceLeftTime
import com.tuya.smart.scene.model.action.VoiceServiceInfo

interface ActionRepository {

    suspend fun getAddServiceAll(): List<ServiceInfo>

    suspend fun getMobileInfo(sceneId: String): VoiceServiceInfo?

    suspend fun getSMSInfo(sceneId: String): SMSServiceInfo?

    suspend fun getMobileLeftTimes(): ServiceLeftTime?

    suspend fun getSMSLeftTimes(): ServiceLeftTime?
}
