/*
 * Holds the effective period as a StateFlow of PreConditionExpr. It starts from defaults, is
 * filled by loadPeriod, and is replaced by each setter through update. Both city lookups run in
 * viewModelScope and end in updateCity, so a late answer overwrites the city chosen before it.
 * preCondition() wraps the current value with the remembered id for saving.
 */
package com.tuya.smart.scene.construct.extension

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tuya.smart.scene.core.domain.condition.LocateCityByCoordinateUseCase
import com.tuya.smart.scene.core.domain.extension.LocateCityByCityIdUseCase
import com.tuya.smart.scene.model.condition.LocationCity
import com.tuya.smart.scene.model.constant.TimeInterval
import com.tuya.smart.scene.model.constant.TimerType
import com.tuya.smart.scene.model.edit.PreCondition
import com.tuya.smart.scene.model.edit.PreConditionExpr
import com.tuya.smart.scene.model.result.data
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The effective period of an automation: all day, daytime, night or from–to, on which weekdays,
 * and for which city (daytime and night follow its sunrise and sunset).
 */
@HiltViewModel
class EffectivePeriodViewModel @Inject constructor(
    private val locateCityByCityIdUseCase: LocateCityByCityIdUseCase,
    private val locateCityByCoordinateUseCase: LocateCityByCoordinateUseCase,
) : ViewModel() {

    /**
     * Defaults: all day, every day, 00:00–23:59, device time zone. They remain when loadPeriod
     * gets null or a precondition without expr.
     */
    private val _period = MutableStateFlow(PreConditionExpr().apply {
        timeInterval = TimeInterval.TIME_INTERVAL_ALL_DAY.value
        loops = TimerType.MODE_REPEAT_EVERYDAY.type
        start = "00:00"
        end = "23:59"
        timeZoneId = TimeZone.getDefault().id
    })
    val period: StateFlow<PreConditionExpr> = _period

    /**
     * Kept so that the saved precondition reuses the existing id; null for a new one.
     */
    private var preConditionId: String? = null

    /** the period the scene had, as its precondition's JSON */
    fun loadPeriod(preCondition: PreCondition?) {
        // Null means a new period; defaults and a null id stay.
        preCondition ?: return
        preConditionId = preCondition.id
        // Takes the stored expression object itself as the current value.
        preCondition.expr?.let { _period.value = it }
        // Only a numeric cityId is looked up; the answer replaces cityId and cityName, and a
        // failed lookup changes nothing.
        preCondition.expr?.cityId?.toLongOrNull()?.let { cityId ->
            viewModelScope.launch { locateCityByCityIdUseCase(cityId).data?.let { updateCity(it) } }
        }
    }

    /**
     * Every change goes through here, so collectors always receive a new object.
     */
    private fun update(change: PreConditionExpr.() -> Unit) {
        // A deep copy made by a JSON round trip leaves the value collectors already hold
        // untouched, and the fresh instance differs from the current one, so StateFlow emits it.
        val copy = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(_period.value), PreConditionExpr::class.java)
        _period.value = copy.apply(change)
    }

    fun setTimeInterval(interval: TimeInterval) = update { timeInterval = interval.value }

    /**
     * Picking times also switches the interval to custom; start and end are "HH:mm" strings.
     */
    fun setCustomTime(start: String, end: String) = update {
        timeInterval = TimeInterval.TIME_INTERVAL_CUSTOM.value
        this.start = start
        this.end = end
    }

    /**
     * Replaces the repeat-day string as the timer option screen returned it.
     */
    fun setLoops(loops: String) = update { this.loops = loops }

    fun updateCity(city: LocationCity) = update {
        cityId = city.cityId
        cityName = city.city
    }

    /**
     * The pair is (longitude, latitude); a failed lookup leaves the city as it is.
     */
    fun locateCity(lon: String, lat: String) {
        viewModelScope.launch { locateCityByCoordinateUseCase(lon to lat).data?.let { updateCity(it) } }
    }

    /** the period as the scene keeps it */
    fun preCondition(): PreCondition = PreCondition().apply {
        id = preConditionId
        condType = "timeCheck"
        expr = _period.value
    }
}
