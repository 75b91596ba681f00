/*
 * Keeps the member list of the door lock member screen and writes the choice back into the scene
 * being edited. loadMembers has to run first: it keeps the edited scene's condition at the index,
 * reads the chosen ids from the third entry of that condition's first expression, then loads the
 * home's lock members and ticks those whose id is in that set. checkMember replaces the list with
 * one member flipped. save stores the ticked ids and names on the condition and updates it at the
 * same index.
 */
package com.tuya.samrt.scene.condition.member

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tuya.smart.scene.business.util.RelationUtil
import com.tuya.smart.scene.core.domain.condition.LoadLockDeviceMemberListUseCase
import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.tuya.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.tuya.smart.scene.model.condition.ConditionExtraInfo
import com.tuya.smart.scene.model.condition.LockDeviceMember
import com.tuya.smart.scene.model.condition.SceneCondition
import com.tuya.smart.scene.model.result.getData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The home's members for a door lock condition ("unlocked by"): the condition keeps the chosen
 * members' ids as its value and their names in its extra info.
 */
@HiltViewModel
class LockMemberViewModel @Inject constructor(
    private val loadLockDeviceMemberListUseCase: LoadLockDeviceMemberListUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val updateEditConditionUseCase: UpdateEditConditionUseCase,
) : ViewModel() {

    private val _memberList = MutableStateFlow<List<LockDeviceMember>>(emptyList())
    val memberList: StateFlow<List<LockDeviceMember>> = _memberList

    private var condition: SceneCondition? = null

    fun loadMembers(index: Int) {
        viewModelScope.launch {
            // Null when the scene has no conditions or the index is out of range, for example -1.
            condition = getData(loadEditSceneUseCase(Unit).first())?.conditions?.getOrNull(index)
            // For example, an expression [["a", "==", "12,34"]] gives the set {"12", "34"}, so a
            // member with id 12 starts ticked. With no condition or expression the set is empty
            // and no member is ticked.
            val chosen = ((condition?.expr?.firstOrNull() as List<*>?)?.getOrNull(2))?.toString()
                ?.split(",")?.toSet() ?: emptySet()
            _memberList.value = getData(loadLockDeviceMemberListUseCase(RelationUtil.relationId))
                ?.map { it.copy(checked = it.id.toString() in chosen) } ?: emptyList()
        }
    }

    fun checkMember(member: LockDeviceMember) {
        // Building a new list with one changed copy makes the StateFlow's value unequal to the old
        // one, so it emits.
        _memberList.value = _memberList.value.map { if (it.id == member.id) it.copy(checked = !it.checked) else it }
    }

    /** without a condition at the index, a new one is added for the door lock */
    fun save(index: Int, deviceId: String?) {
        // Also taken when save runs before loadMembers has set the condition.
        val old = condition ?: SceneCondition().apply { entityId = deviceId; entityType = 11 }
        val chosen = _memberList.value.filter { it.checked }
        val expr = (old.expr?.firstOrNull() as List<*>?)
        // Keeps the first two entries of the old first expression, defaulting to "" and "==", and
        // puts the ticked ids in the third. Ids 12 and 34 give "12,34"; no ticks gives "". Any
        // further expressions are replaced by this one.
        old.expr = listOf(listOf(expr?.getOrNull(0) ?: "", expr?.getOrNull(1) ?: "==", chosen.joinToString(",") { it.id.toString() }))
        // The names are joined with joinToString's default ", ", and a null name becomes "".
        old.extraInfo = (old.extraInfo ?: ConditionExtraInfo()).apply { members = chosen.joinToString { it.name ?: "" } }
        viewModelScope.launch { updateEditConditionUseCase(old to index) }
    }
}
