/*
 * Looks up a ProductUrl through the repository's getOemProductUrl, with the use case input packed
 * as a Triple of a Long and two Strings.
 */
package com.tuya.smart.scene.core.domain.recommend

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.model.ext.ProductUrl
import com.tuya.smart.scene.repository.api.RecommendRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class LoadOemProductUrlUseCase @Inject constructor(
    private val recommendRepository: RecommendRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : UseCase<Triple<Long, String, String>, ProductUrl?>(dispatcher) {

    /**
     * The two String slots share one type, so swapping second and third still compiles but sends
     * the values to the wrong parameters.
     */
    override suspend fun execute(parameters: Triple<Long, String, String>) =
        recommendRepository.getOemProductUrl(parameters.first, parameters.second, parameters.third)
}
