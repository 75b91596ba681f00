/*
 * Backs a timer-condition editor for a scene. A state flow holds the current TimerExpression and
 * starts from a default timer. loadTimerCondition fills it from one condition of the scene being
 * edited, updateTime changes the time or loops in place, and saveTimerCondition turns the current
 * value into a SceneCondition, logs an analytics event and passes it to the update use case. Each
 * scene emitted by the load flow replaces the state, discarding any edits made before it.
 */
package com.tuya.samrt.scene.condition.timer

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tuya.smart.scene.business.extensions.TimerExpression
import com.tuya.smart.scene.business.extensions.getDefaultTimer
import com.tuya.smart.scene.business.util.AnalysisUtil
import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.tuya.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.condition.SceneCondition
import com.tuya.smart.scene.model.result.getData
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.util.TimeZone
import javax.inject.Inject

@HiltViewModel
class TimerViewModel @Inject constructor(
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val updateEditConditionUseCase: UpdateEditConditionUseCase,
    @ApplicationContext context: Context
) : ViewModel() {

    private val _timerExpression = MutableStateFlow<TimerExpression>(getDefaultTimer(context))
    val timerExpression: StateFlow<TimerExpression> = _timerExpression

    fun getLoops(): String? = timerExpression.value.loops

    fun loadTimerCondition(index: Int?) {
        // A null or negative index means there is nothing to load, so the default state stays.
        if (index == null || index <= -1) return
        viewModelScope.launch {
            // Collects for as long as the scene flow emits, rebuilding the state from each emitted
            // scene.
            loadEditSceneUseCase.invoke(Unit).collect { scene ->
                val normalScene = scene.getData() as? NormalScene
                val condition = normalScene?.getConditions()?.get(index)
                val conditionExpr =
                    condition?.expr?.firstOrNull() as Map<String, Any>?

                val timerExpression =
                    conditionExpr?.let {
                        // Missing keys fall back to the device's default zone id for timeZoneId
                        // and to an empty string for the others.
                        val timeZoneId = conditionExpr["timeZoneId"] as String?
                            ?: TimeZone.getDefault().id
                        val loops = conditionExpr["loops"] as String? ?: ""
                        val time = conditionExpr["time"] as String? ?: ""
                        val date = conditionExpr["date"] as String? ?: ""
                        TimerExpression(date, timeZoneId, loops, time)
                    }

                // When the scene, the condition or its first expression map is absent, the state
                // is reset to the default timer.
                _timerExpression.emit(timerExpression ?: getDefaultTimer())
            }
        }
    }

    /**
     * save a time condition to scene
     * @param conditionName, time condition name, support empty value
     */
    fun saveTimerCondition(conditionName: String, index: Int?) {
        viewModelScope.launch {
            // Built from the state as it is when the coroutine runs; the fixed entity fields mark
            // it as a timer condition, and the display text is the time string.
            val time =
                SceneCondition().apply {
                    this.entityId = "timer"
                    this.entitySubIds = "timer"
                    this.entityName = conditionName
                    this.entityType = 6
                    this.expr = listOf(
                        mapOf(
                            "timeZoneId" to _timerExpression.value.timeZoneId,
                            "loops" to _timerExpression.value.loops,
                            "time" to _timerExpression.value.time,
                            "date" to _timerExpression.value.date
                        )
                    )
                    this.exprDisplay = _timerExpression.value.time
                }
            time.expr.forEach {
                // On the JVM, mapOf with several pairs yields a LinkedHashMap, so the map built
                // above passes this check; the event is sent only when both time and loops are
                // strings.
                if (it is LinkedHashMap<*, *>) {
                    val hour = it["time"]
                    val loops = it["loops"]
                    val paramsMap = mutableMapOf<String, Any>()
                    if (hour is String && loops is String) {
                        paramsMap["openTime"] = hour
                        paramsMap["hasRepeat"] = loops
                        AnalysisUtil.eventMap(
                            "ty_nv37r34g0cdnw4pn6qgojb8vbwpi9te1", paramsMap
                        )
                    }
                }
            }
            // Hands the new condition and the unchanged index to the update use case.
            updateEditConditionUseCase.invoke(Pair(time, index))
        }
    }

    /**
     * Each non-null argument replaces one field. The loops branch reads the time from the live
     * value, so a call with both arguments, such as updateTime("08:00", "1111100"), keeps the new
     * 08:00 rather than the old time.
     */
    fun updateTime(time: String? = null, loops: String? = null) {
        val currentTime = _timerExpression.value
        time?.let { t ->
            _timerExpression.value =
                TimerExpression(currentTime.date, currentTime.timeZoneId, currentTime.loops, t)
        }
        loops?.let { l ->
            _timerExpression.value =
                TimerExpression(currentTime.date, currentTime.timeZoneId, l, _timerExpression.value.time)
        }
    }
}
