/*
 * Feeds the city chooser. The full city list loads once when the view model is created, and
 * locateCity fills in the located city from coordinates. Searches filter the loaded list in
 * memory. getLocateCity turns a place id back into a city from those two states.
 */
package com.tuya.samrt.scene.condition.position

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tuya.smart.scene.business.util.ConfigUtil
import com.tuya.smart.scene.core.domain.condition.LoadCityListUseCase
import com.tuya.smart.scene.core.domain.condition.LocateCityByCoordinateUseCase
import com.tuya.smart.scene.model.condition.LocationCity
import com.tuya.smart.scene.model.result.getData
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The cities of the phone's country, the city found at the phone's position, and the cities whose
 * name or pinyin hold the words searched for.
 */
@HiltViewModel
class ChooseCityViewModel @Inject constructor(
    private val locateCityByCoordinateUseCase: LocateCityByCoordinateUseCase,
    private val loadCityListUseCase: LoadCityListUseCase,
    @ApplicationContext context: Context
) : ViewModel() {

    private val _cityList = MutableStateFlow<List<LocationCity>>(emptyList())
    val cityList: StateFlow<List<LocationCity>> = _cityList

    private val _filterList = MutableStateFlow<List<LocationCity>>(emptyList())
    val filterList: StateFlow<List<LocationCity>> = _filterList

    private val _locationCity = MutableStateFlow<LocationCity?>(null)
    val locationCity: StateFlow<LocationCity?> = _locationCity

    init {
        viewModelScope.launch {
            // A null result leaves the list empty, and a search run before this load ends finds
            // nothing.
            _cityList.value = getData(loadCityListUseCase(ConfigUtil.getCountryCode(context))) ?: emptyList()
        }
    }

    fun locateCity(lon: String, lat: String) {
        viewModelScope.launch {
            // The pair puts longitude first. A null result clears the located city.
            _locationCity.value = getData(locateCityByCoordinateUseCase(lon to lat))
        }
    }

    fun searchCityListByWords(words: String) {
        // Matches case-insensitively anywhere in the name or pinyin. A city with neither field
        // never matches, and empty words match every city that has either field.
        _filterList.value = _cityList.value.filter {
            it.city?.contains(words, true) == true || it.pinyin?.contains(words, true) == true
        }
    }

    /** the located city for an empty place id, else the listed city of that id */
    fun getLocateCity(placeId: String): LocationCity? =
        if (placeId.isEmpty()) _locationCity.value else _cityList.value.firstOrNull { it.cityId == placeId }
}
