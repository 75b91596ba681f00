/*
 * Loads, by relation id, the ids of the devices and groups that can act in a scene, on the IO
 * dispatcher. A null answer is wrapped as a success.
 */
package com.tuya.smart.scene.core.domain.device

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.model.device.ActionDeviceGroupId
import com.tuya.smart.scene.repository.api.DeviceRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The devices and groups of the home (relation id) that can act in a scene.
 */
class LoadActionDeviceListUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository, @IoDispatcher private val dispatcher: CoroutineDispatcher
) : UseCase<Long, ActionDeviceGroupId?>(dispatcher) {
    override suspend fun execute(parameters: Long): ActionDeviceGroupId? = deviceRepository.getActionDeviceIdAll(parameters)
}
