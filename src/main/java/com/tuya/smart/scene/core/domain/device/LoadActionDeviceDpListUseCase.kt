/*
 * Loads the action functions of one device, by device id, from the device repository on the IO
 * dispatcher. A failed load comes back as Result.Error through UseCase.
 */
package com.tuya.smart.scene.core.domain.device

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.model.device.ActionDeviceDataPointList
import com.tuya.smart.scene.repository.api.DeviceRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The functions (with their datapoints) a device offers as actions.
 */
class LoadActionDeviceDpListUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository, @IoDispatcher private val dispatcher: CoroutineDispatcher
) : UseCase<String, List<ActionDeviceDataPointList>>(dispatcher) {
    override suspend fun execute(parameters: String): List<ActionDeviceDataPointList> =
        deviceRepository.getActionDeviceDpAll(parameters)
}
