/*
 * Holds an HSV colour as nullable doubles that fastjson reads and writes under the keys H, S and
 * V.
 */
package com.tuya.smart.sdk.centralcontrol.parser.bean

import com.alibaba.fastjson.annotation.JSONField

class HSVColorVO {
    @JSONField(name = "H")
    var hue: Double? = 0.0

    @JSONField(name = "S")
    var saturation: Double? = 0.0

    @JSONField(name = "V")
    var value: Double? = 0.0

    constructor() {}
    constructor(hue: Double?, saturation: Double?, value: Double?) {
        this.hue = hue
        this.saturation = saturation
        this.value = value
    }
}
