/*
 * Returns the scene style cached in the repository without fetching one, so the result stays null
 * until a style has been stored.
 */
package com.tuya.smart.scene.core.domain.extension

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.model.edit.SceneStyle
import com.tuya.smart.scene.repository.api.ExtRepository
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

class LoadIconStyleUseCase @Inject constructor(
    private val extRepository: ExtRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Unit, SceneStyle?>(dispatcher) {

    override suspend fun execute(parameters: Unit): SceneStyle? {
        // Only the current value is read, so later style changes don't reach this caller.
        return extRepository.sceneStyle.value
    }
}
