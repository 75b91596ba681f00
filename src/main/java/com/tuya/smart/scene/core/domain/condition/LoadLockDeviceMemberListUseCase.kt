/*
 * Loads the member list of a lock device for a Long parameter from the condition repository; the
 * dispatcher is only a constructor parameter passed to the base class and is not kept as a field.
 */
package com.tuya.smart.scene.core.domain.condition

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.model.condition.LockDeviceMember
import com.tuya.smart.scene.repository.api.ConditionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class LoadLockDeviceMemberListUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Long, List<LockDeviceMember>>(dispatcher) {

    override suspend fun execute(parameters: Long): List<LockDeviceMember> {
        // The repository's list is returned as is.
        return conditionRepository.getLockDeviceMemberAll(parameters)
    }
}
