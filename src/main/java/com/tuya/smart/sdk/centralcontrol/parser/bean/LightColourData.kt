/*
 * Holds a serializable integer HSV colour whose fields start at zero.
 */
package com.tuya.smart.sdk.centralcontrol.parser.bean

import java.io.Serializable

open class LightColourData : Serializable {
    var h = 0
    var s = 0
    var v = 0

    override fun toString(): String {
        return "LightColourData(h=$h, s=$s, v=$v)"
    }
}
