/*
 * Reads whether the dashboard recommendation has been shown from the injected preference storage,
 * as a use case that takes no input and returns that Boolean.
 */
package com.tuya.smart.scene.core.domain.recommend

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.repository.api.PreferenceStorage
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class LoadDashboardRecommendConfig @Inject constructor(
    private val sharedPreferenceStorage: PreferenceStorage,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Unit, Boolean>(dispatcher) {

    /**
     * Only the stored flag is returned; nothing is written, so changing it is up to other code.
     */
    override suspend fun execute(parameters: Unit) = sharedPreferenceStorage.dashboardRecommendShown

}
