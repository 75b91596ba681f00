/*
 * Same fields as TuyaMapResult; unset text is null and unset coordinates are 0.0.
 */
package com.tuya.smart.map.bean

/**
 * One place found by an address search (and kept in the search history).
 */
class TuyaSearchAddressResult {
    var name: String? = null
    var address: String? = null
    var city: String? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0
}
