/*
 * Turns the repository's stream of simple scenes for the given Long key into a stream of only the
 * invalid automations. Each emission is wrapped in Result.Success.
 */
package com.tuya.smart.scene.core.domain.home

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.FlowUseCase
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.constant.SceneStatusType
import com.tuya.smart.scene.model.constant.SceneType
import com.tuya.smart.scene.model.result.Result
import com.tuya.smart.scene.repository.api.SceneRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class LoadInvalidAutomationListUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<Long, List<NormalScene>>(dispatcher) {
    /**
     * This is not a suspend function: it returns a Flow, and the filter runs once for each list
     * the repository emits.
     */
    override fun execute(parameters: Long): Flow<Result<List<NormalScene>>> {
        return sceneRepository.getSimpleSceneAll(
            parameters
        ).map { list ->
            // Keep only automations that are marked as invalid
            val invalidSceneList = ArrayList<NormalScene>()
            list.forEach {
                // Both tests must pass. A manual scene with the invalid status is dropped, and so
                // is an automation with any other outOfWork value.
                if (it.sceneType() == SceneType.SCENE_TYPE_AUTOMATION && it.outOfWork == SceneStatusType.SCENE_STATE_INVALID.type) {
                    invalidSceneList.add(it)
                }
            }
            // A list with no matches still yields Success with an empty list, not an error.
            Result.Success(invalidSceneList)
        }
    }
}
