/*
 * A mutable holder for a place: its text fields are null and its coordinates 0.0 until set.
 */
package com.tuya.smart.map.bean

/**
 * The place the user confirmed on the map screen.
 */
class TuyaMapResult {
    var name: String? = null
    var address: String? = null
    var city: String? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0
}
