/*
 * Loads all guide banners from ExtRepository. The use case takes no input, so callers pass Unit.
 */
package com.tuya.smart.scene.core.domain.home

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.model.ext.BannerList
import com.tuya.smart.scene.repository.api.ExtRepository
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

class LoadGuideBannerSceneUseCase @Inject constructor(
    private val extRepository: ExtRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Unit, BannerList?>(dispatcher) {
    override suspend fun execute(parameters: Unit): BannerList? {
        // The result may be null and is returned as is, so callers must handle a missing
        // BannerList.
        return extRepository.getGuideBannerAll()
    }
}
