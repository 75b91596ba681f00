/*
 * Writes the dashboard-recommendation-shown flag to preference storage on the IO dispatcher. A
 * storage failure comes back as Result.Error through UseCase.
 */
package com.tuya.smart.scene.core.domain.recommend

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.repository.api.PreferenceStorage
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Records whether the recommendation cards of the home dashboard have been shown.
 */
class WriteDashboardRecommendConfig @Inject constructor(
    private val sharedPreferenceStorage: PreferenceStorage,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Boolean, Unit>(dispatcher) {
    override suspend fun execute(parameters: Boolean) = sharedPreferenceStorage.setDashboardRecommendShown(parameters)
}
