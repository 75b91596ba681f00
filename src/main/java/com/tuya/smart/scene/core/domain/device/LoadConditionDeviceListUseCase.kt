/*
 * Passes the Long parameter to DeviceRepository.getConditionDeviceIdAll and returns the device id
 * strings unchanged; the IO-qualified dispatcher is handed to the UseCase base class.
 */
package com.tuya.smart.scene.core.domain.device

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.repository.api.DeviceRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class LoadConditionDeviceListUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository, @IoDispatcher private val dispatcher: CoroutineDispatcher
): UseCase<Long, List<String>>(dispatcher) {
    override suspend fun execute(parameters: Long): List<String> = deviceRepository.getConditionDeviceIdAll(parameters)
}
