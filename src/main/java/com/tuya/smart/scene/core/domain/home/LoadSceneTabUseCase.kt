/*
 * Exposes the repository's scene tab stream as a flow of results, each holding a scene type paired
 * with a boolean. It takes no input.
 */
package com.tuya.smart.scene.core.domain.home

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.FlowUseCase
import com.tuya.smart.scene.model.constant.SceneType
import com.tuya.smart.scene.model.result.Result
import com.tuya.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class LoadSceneTabUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, Pair<SceneType, Boolean>>(dispatcher) {

    override fun execute(parameters: Unit): Flow<Result<Pair<SceneType, Boolean>>> {
        val sceneTab = sceneRepository.getSceneTab()
        // Wrap every emitted tab state in a successful result
        return sceneTab.map { Result.Success(it) }
    }

}
