/*
 * Finds the devices a scene depends on that are not online. It reads the scene by relation id and
 * scene id, collects the entity ids of its conditions and actions, then resolves each id through
 * ExtRepository.
 */
package com.tuya.smart.scene.core.domain.home

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.repository.api.ExtRepository
import com.tuya.smart.scene.repository.api.SceneRepository
import com.tuya.smart.sdk.bean.DeviceBean
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The offline devices of a scene (relation id, scene id): those of its conditions and actions, once
 * each.
 */
class LoadOfflineDeviceUserCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    private val extRepository: ExtRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Pair<Long, String>, List<DeviceBean>>(dispatcher) {
    override suspend fun execute(parameters: Pair<Long, String>): List<DeviceBean> {
        // An unknown scene gives an empty list rather than an error.
        val scene = sceneRepository.getSimpleScene(parameters.first, parameters.second) ?: return emptyList()
        // Condition ids come first, then action ids. Items without an entity id are skipped.
        val ids = scene.conditions.orEmpty().mapNotNull { it.entityId } + scene.actions.orEmpty().mapNotNull { it.entityId }
        // distinct keeps a device used in both a condition and an action to one entry, and unknown
        // ids are dropped. Because the test is isOnline != true, a null status counts as offline.
        return ids.distinct().mapNotNull { extRepository.getDevice(it) }.filter { it.isOnline != true }
    }
}
