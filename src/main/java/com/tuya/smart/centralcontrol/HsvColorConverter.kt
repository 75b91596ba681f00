/*
 * Converts colour data between LightColourData (h 0–360, s and v 0–255) and the hex strings used
 * by data points. toColorHex writes a prefix from ColorConverter.rgbToHex, then h as two bytes and
 * s and v as one byte each. hexToColorJson reads such strings back, taking one fixed suffix as the
 * sign that the first six characters hold red, green and blue. convertFunctionData and
 * convertStatusData apply these through the schema's strategy and relation maps, where a "$" value
 * marks the slot for the colour.
 */
package com.tuya.smart.centralcontrol

import com.alibaba.fastjson.JSON
import com.tuya.smart.sdk.bean.ProductStandardConfig
import com.tuya.smart.sdk.centralcontrol.parser.bean.LightColourData

/**
 * Color converter
 * Colour data: h (int, 0-360), s and v (int, 0-255)
 * hex code: colour prefix + {h high byte + h low byte + s + v}, two hex digits each
 */
class HsvColorConverter : AbstractColorConverter() {

    companion object {
        @JvmStatic
        val instance: HsvColorConverter = HsvColorConverter()
    }

    /**
     * Throws IllegalArgumentException unless h is 0–360 and s and v are 0–255, which keeps each
     * part within the digit widths toColorHex pads to.
     */
    private fun validateColor(colour: LightColourData) {

        if (colour.h < 0 || colour.h > 360) {
            throw IllegalArgumentException()
        }

        if (colour.s < 0 || colour.s > 255) {
            throw IllegalArgumentException()
        }

        if (colour.v < 0 || colour.v > 255) {
            throw IllegalArgumentException()
        }

    }

    /**
     * Builds the hex colour string for the given h, s and v.
     */
    fun toColorHex(h1: Int, s: Int, l: Int): String? {
        // s and l are padded to two hex digits. Example: h1 360, s 255, l 255 gives h in binary as
        // 101101000, padded to 0000000101101000, so the high byte is "01" and the low byte is
        // "68". The string then ends in "0168ffff" after the rgbToHex prefix.
        val sHex = Integer.toHexString(s)
        val sHexLen = sHex.length
        var sHexComplete = sHex
        if (1 == sHexLen) {
            sHexComplete = "0$sHex"
        }
        val lHex = Integer.toHexString(l)
        val lHexLen = lHex.length
        var lHexComplete = lHex
        if (1 == lHexLen) {
            lHexComplete = "0$lHex"
        }
        // pad h to 16 binary digits and split it into its high and low byte
        val origColorStr = Integer.toBinaryString(h1)
        val h1h2Zero = 16 - origColorStr.length
        var complete = ""
        for (i in 0 until h1h2Zero) {
            complete += "0"
        }
        val completeStr = complete + origColorStr

        // The first eight binary digits form the high byte and the remaining eight form the low
        // byte.
        var finalColorStr= completeStr.substring(0, 8)
        var h2Hex=Integer.toHexString(Integer.parseInt(completeStr.substring(8, completeStr.length), 2))
        var keepDivHex =Integer.toHexString(Integer.parseInt(finalColorStr, 2))
        var keepH1Hex = keepDivHex
        if (1 == keepDivHex.length) {
            keepH1Hex = "0$keepDivHex"
        }
        var keepH2Hex = h2Hex
        if (1 == h2Hex.length) {
            keepH2Hex = "0$h2Hex"
        }
        return (ColorConverter.rgbToHex(h1, s, l) + keepH1Hex + keepH2Hex + sHexComplete + lHexComplete)
    }

    /**
     * Converts a colour hex string to LightColourData JSON.
     * Strings ending with 0168ffff carry red, green and blue in their first six characters.
     */
    fun hexToColorJson(colorHex: String): String? {
        // The input must have at least six characters for substring(6), and only an exact
        // "0168ffff" remainder takes the red, green and blue path.
        var repHex = colorHex.substring(6)
        if("0168ffff" == repHex){
            var evalR = colorHex.substring(0, 2)
            var evalG = colorHex.substring(2, 4)
            var evalB = colorHex.substring(4, 6)


            //get red, green and blue, then convert them to h, s, v
            var calR = NumberUtils.parseHexInt(evalR)
            var calG = NumberUtils.parseHexInt(evalG)
            var calB = NumberUtils.parseHexInt(evalB)
            var colorMap = ColorConverter.rgbToHsv(calR, calG, calB)


            // The H, S and V values from rgbToHsv are multiplied by 360, 255 and 255, rounded with
            // roundDouble and then truncated to Int.
            var h2 :Double =360* colorMap.get("H")!!.toDouble();
            var s2 :Double =255* colorMap.get("S")!!.toDouble();
            var l2 :Double =255* colorMap.get("V")!!.toDouble();

            var colorData = LightColourData()
            colorData.h = NumberUtils.roundDouble(h2, 1).toInt()
            colorData.s = NumberUtils.roundDouble(s2, 1).toInt()
            colorData.v = NumberUtils.roundDouble(l2, 1).toInt()
            return JSON.toJSONString(colorData)
        }

            // Hue is kept as parseHsv returns it and truncated to Int, while saturation and value
            // are multiplied by 255 and rounded; each !! throws if parseHsv leaves that field
            // null.
            var hsvColorVo = ColorConverter.parseHsv(colorHex)
            var colorData = LightColourData()
            colorData.h = hsvColorVo.hue!!.toInt()
            colorData.s = NumberUtils.roundDouble(hsvColorVo.saturation!! * 255, 1).toInt()
            colorData.v = NumberUtils.roundDouble(hsvColorVo.value!! * 255, 1).toInt()
            return JSON.toJSONString(colorData)
    }

    /**
     * As in the hex converter, validation runs before the blank-strategy check, so an out-of-range
     * colour throws even when nothing would be sent.
     */
    override fun convertFunctionData(schemaBean: ProductStandardConfig.FunctionSchemaBean, targetValue: Any): Map<String, Any> {

        val map = JSON.parseObject(if (targetValue is String) targetValue else JSON.toJSONString(targetValue),
            LightColourData::class.java)

        validateColor(map)

        val strategyStr: String? = schemaBean.strategyValue

        if (strategyStr.isNullOrBlank()) {
            return HashMap()
        }

        val strategy = JSON.parseObject(schemaBean.strategyValue)

        val dpIdMap: HashMap<String, Any> = schemaBean.relationDpIdMaps ?: HashMap()

        val dpValues: HashMap<String, Any> = HashMap()

        strategy.forEach { (code, value) ->

            val dpId = dpIdMap[code]

            if (dpId != null) {

                if ("$" == value) {

                    val keyCode: String = dpId.toString()

                    // A null colour string leaves this data point out of the result rather than
                    // mapping it to null.
                    val colorHex: String? = toColorHex(map.h, map.s, map.v)

                    if (colorHex != null) {
                        dpValues[keyCode] = colorHex
                    }


                } else {
                    dpValues[dpId.toString()] = value
                }

            }

        }

        return dpValues
    }

    /**
     * Only the first relation entry equal to dpId counts. "$" entries get the colour JSON from
     * hexToColorJson and are dropped if it is null, while other strategy values are copied
     * unchanged. No match, or no relation map, gives an empty map.
     */
    override fun convertStatusData(schemaBean: ProductStandardConfig.StatusSchemaBean, dpId: Int, dpResult: String): Map<String, Any> {
        schemaBean.relationDpIdMaps?.let { map ->
            for ((key, value) in map) {
                if (value == dpId) {
                    JSON.parseObject(schemaBean.strategyValue).let { strategyObj ->
                        var mapTemp = HashMap<String, Any>()
                        for ((code, strategyValue) in strategyObj) {
                            var entryValue = strategyValue
                            if ("$" == strategyValue) {
                                var repReslut= hexToColorJson(dpResult)
                                if (repReslut != null) {
                                    entryValue = repReslut

                                    mapTemp[code] = entryValue
                                }

                            }  else {
                                mapTemp[code] = entryValue
                            }
                        }
                        return mapTemp
                    }
                }
            }
            return HashMap()
        }
        return HashMap()
    }

}
