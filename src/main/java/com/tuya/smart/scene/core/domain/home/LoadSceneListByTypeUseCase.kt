/*
 * Returns the scenes of one home that match a single scene type. It fetches every scene of that
 * home from the repository and then filters the list locally on each scene's type.
 */
package com.tuya.smart.scene.core.domain.home

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.constant.SceneType
import com.tuya.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 *  Load scene list by [SceneType].
 */
class LoadSceneListByTypeUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Pair<Long, SceneType>, List<NormalScene>>(dispatcher) {

    override suspend fun execute(parameters: Pair<Long, SceneType>): List<NormalScene> {
        val homeId = parameters.first

        val sceneType = parameters.second

        // The filter runs only after the full list is fetched, so the result is an empty list when
        // no scene has the requested type.
        return sceneRepository.getSceneAll(homeId).filter {
            it.sceneType() == sceneType
        }
    }

}
