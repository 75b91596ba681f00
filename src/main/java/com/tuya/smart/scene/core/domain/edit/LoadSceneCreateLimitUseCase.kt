/*
 * Fetches the count limits for the given Long id from the scene repository and compares each count
 * with its limit, returning one flag for automations and one for scenes.
 */
package com.tuya.smart.scene.core.domain.edit

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class LoadSceneCreateLimitUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : UseCase<Long, Pair<Boolean, Boolean>>(dispatcher) {
    // Returns (automation limit reached, scene limit reached)
    override suspend fun execute(parameters: Long): Pair<Boolean, Boolean> {
        // A null result makes both flags false.
        val sceneCountLimit = sceneRepository.getCountLimit(parameters)
        // A limit of zero or less never counts as reached; for example, limit 10 with count 10
        // gives true, and limit 0 with count 50 gives false.
        val isAutoLimit =
            sceneCountLimit?.run { automationLimit > 0 && automationLimit <= automationCount } ?: false
        val isSceneLimit = sceneCountLimit?.run { sceneLimit > 0 && sceneLimit <= sceneCount } ?: false
        return isAutoLimit to isSceneLimit
    }
}
