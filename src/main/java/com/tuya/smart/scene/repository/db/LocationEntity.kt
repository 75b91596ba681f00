/*
 * One row of the FTS4 table locationFts, holding a city's area, province, name, id, pinyin and
 * country code; country_code is the only non-null column.
 */
package com.tuya.smart.scene.repository.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4
import com.tuya.smart.scene.model.condition.LocationCity

@Entity(tableName = "locationFts")
@Fts4
data class LocationEntity(
    @ColumnInfo(name = "area") val area: String?,
    @ColumnInfo(name = "province") val province: String?,
    @ColumnInfo(name = "city_name") val city: String?,
    @ColumnInfo(name = "city_id") val cityId: String?,
    @ColumnInfo(name = "pinyin") val pinyin: String?,
    @ColumnInfo(name = "country_code") val countryCode: String,
) {
    /**
     * Builds the LocationCity model from this row; the country code is not carried over, so it is
     * only useful for filtering searches.
     */
    fun mapToLocation(): LocationCity {
        return LocationCity(area, province, city, cityId, pinyin)
    }
}
