/*
 * Asks the repository to refresh its simple scene list for the given id. Nothing is returned, so
 * callers must read the refreshed scenes through another call.
 */
package com.tuya.smart.scene.core.domain.home

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class RefreshNormalListUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Long, Unit>(dispatcher) {

    override suspend fun execute(parameters: Long) {
        sceneRepository.refreshSimpleSceneAll(parameters)
    }
}
