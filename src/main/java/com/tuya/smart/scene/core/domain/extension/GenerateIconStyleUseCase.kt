/*
 * Fills the repository's cached scene style once: a style is fetched and stored only while the
 * cached value is still null.
 */
package com.tuya.smart.scene.core.domain.extension

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.repository.api.ExtRepository
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

class GenerateIconStyleUseCase @Inject constructor(
    private val extRepository: ExtRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Unit, Unit>(dispatcher) {
    override suspend fun execute(parameters: Unit) {
        // When a style is already cached, the fetch is skipped, so repeated calls cost nothing.
        if (extRepository.sceneStyle.value == null) {
            extRepository.setSceneStyle(extRepository.getSceneStyle())
        }
    }
}
