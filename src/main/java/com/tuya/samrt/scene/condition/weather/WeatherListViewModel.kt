/*
 * Exposes the weather types from LoadWeatherListUseCase as a StateFlow of row models that the list
 * screen collects.
 */
package com.tuya.samrt.scene.condition.weather

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tuya.smart.scene.core.domain.condition.LoadWeatherListUseCase
import com.tuya.smart.scene.core.whileViewSubscribed
import com.tuya.smart.scene.model.result.data
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class WeatherListViewModel @Inject constructor(
    loadWeatherListUseCase: LoadWeatherListUseCase
) : ViewModel() {

    /**
     * Each use case result is mapped, with entityName becoming the row title. A result whose data
     * is null becomes an empty list and does not fail. stateIn holds the latest list in
     * viewModelScope, shares it between collectors according to whileViewSubscribed, and starts
     * from an empty list.
     */
    val weatherList: StateFlow<List<WeatherListData>> = loadWeatherListUseCase(Unit).map {
        it.data?.map { data ->
            WeatherListData(
                entitySubId = data.entitySubId,
                weatherTypeName = data.entityName
            )
        } ?: emptyList()
    }.stateIn(viewModelScope, whileViewSubscribed, emptyList())
}
