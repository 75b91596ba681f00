/*
 * Emits, once, the scenes of a home that use a given device. It first checks that the device is
 * known, then refreshes the local scene store from the cloud and reads the device's scenes from
 * it, all on the IO dispatcher through FlowUseCase.
 */
package com.tuya.smart.scene.core.domain.home

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.FlowUseCase
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.result.Result
import com.tuya.smart.scene.repository.api.ExtRepository
import com.tuya.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The scenes of a home (relation id) that use one device (device id); none for a device this phone
 * does not know.
 */
class LoadSceneAllListUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    private val extRepository: ExtRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<Pair<Long, String>, List<NormalScene>>(dispatcher) {
    override fun execute(parameters: Pair<Long, String>): Flow<Result<List<NormalScene>>> = flow {
        // An unknown device gives an empty list without touching the scene repository.
        val scenes = if (extRepository.getDevice(parameters.second) == null) emptyList()
        else sceneRepository.run {
            // the scene operations of the list (run, switch) read the local store: it follows the cloud first
            refreshSimpleSceneAll(parameters.first)
            // This read must follow the refresh; in the other order it would return the store as
            // it stood before the refresh.
            getSimpleSceneAllByDevice(parameters.first, parameters.second)
        }
        // There is only one emission and then the flow completes, so it does not follow later
        // changes. A failed refresh reaches the collector as Result.Error.
        emit(Result.Success(scenes))
    }
}
