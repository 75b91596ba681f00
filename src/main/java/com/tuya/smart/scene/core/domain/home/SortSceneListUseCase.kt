/*
 * Sends a new scene order for one relation id to the repository and returns its boolean result
 * unchanged. The order is taken from the positions of the ids in the list.
 */
package com.tuya.smart.scene.core.domain.home

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class SortSceneListUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<SortScenesParam, Boolean>(dispatcher) {

    override suspend fun execute(parameters: SortScenesParam) = sceneRepository.sortSceneList(
        parameters.relationId,
        parameters.sceneIds
    )
}
