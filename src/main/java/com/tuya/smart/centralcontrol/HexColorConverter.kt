/*
 * Converts colour data between an HSV object and a 12-digit hex string used by data points, with
 * four hex digits each for h, s and v. convertFunctionData reads a LightColourData from the target
 * value and checks its ranges. It then fills each data point named by the schema's strategy,
 * putting the encoded colour wherever the strategy says "$". convertStatusData goes the other way
 * and decodes a reported hex string into LightColourData JSON for the matching data point. A
 * single shared instance is exposed through the companion object.
 */
package com.tuya.smart.centralcontrol

import com.alibaba.fastjson.JSON
import com.tuya.smart.sdk.bean.ProductStandardConfig
import com.tuya.smart.sdk.centralcontrol.parser.bean.LightColourData
import java.math.BigInteger
import java.util.Collections

/**
 * Color converter
 * hex code: h(4) + s(4) + v(4) hex digits
 */
class HexColorConverter : AbstractColorConverter() {

    companion object {
        @JvmStatic
        val instance: HexColorConverter = HexColorConverter()
    }

    /**
     * Strips leading zeros and reads the rest as base 16, so "0168" gives 360; blank or all-zero
     * input such as "0000" gives 0.
     */
    private fun parseHexValue(hex: String): Int {
        if (hex.isBlank()) {
            return 0
        }
        var result = hex

        while (result.startsWith("0")) {
            result = result.replaceFirst("0".toRegex(), "")
        }

        return if (!result.isBlank()) {
            BigInteger(result, 16).toInt()
        } else {
            0
        }

    }

    /**
     * Left-pads the hex form of hex with zeros to length digits, e.g. 1000 → "3e8" → "03e8". A hex
     * form longer than length yields an empty string, and validateColor keeps values at or below
     * 1000, which fit in four digits.
     */
    private fun padHex(hex: Int, length: Int): String {
        val hexStr = Integer.toHexString(hex)
        val strLen = hexStr.length
        if (strLen == length) {
            return hexStr
        }
        for (i in 1 until length) {
            if (strLen == i) {
                val complete = join("", Collections.nCopies(length - i, "0"))
                return "$complete$hexStr"
            }
        }
        return ""
    }

    /**
     * Example: h 360, s 1000 and v 1000 encode as "0168" + "03e8" + "03e8" = "016803e803e8".
     */
    private fun encodeColor(colour: LightColourData): String {

        var result = StringBuilder()
        result.append(padHex(colour.h, 4))
                .append(padHex(colour.s, 4))
                .append(padHex(colour.v, 4))

        return result.toString()
    }

    /**
     * The input needs at least 12 characters, since substring throws on shorter input. The three
     * 4-digit groups become h, s and v of a LightColourData serialized to JSON.
     */
    private fun decodeColorJson(colorStr: String): String {
        val colourData = LightColourData()
        colourData.h = parseHexValue(colorStr.substring(0, 4))
        colourData.s = parseHexValue(colorStr.substring(4, 8))
        colourData.v = parseHexValue(colorStr.substring(8, 12))
        return JSON.toJSONString(colourData)
    }

    /**
     * Throws IllegalArgumentException unless h is 0–360 and s and v are 0–1000.
     */
    private fun validateColor(colour: LightColourData) {

        if (colour.h < 0 || colour.h > 360) {
            throw IllegalArgumentException()
        }

        if (colour.s < 0 || colour.s > 1000) {
            throw IllegalArgumentException()
        }

        if (colour.v < 0 || colour.v > 1000) {
            throw IllegalArgumentException()
        }

    }

    /**
     * Joins the elements with the given delimiter.
     */
    fun join(delimiter: CharSequence, elements: Iterable<CharSequence>): String? {
        // padHex calls this with an empty delimiter to concatenate its zero padding.
        val joiner = TextJoiner(delimiter)
        for (element in elements) {
            joiner.add(element)
        }
        return joiner.toString()
    }

    /**
     * Validation runs before the strategy check, so an out-of-range colour throws even when the
     * strategy is blank and the result would be empty.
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

        // Strategy codes missing from relationDpIdMaps are skipped, and the result is keyed by the
        // string form of the data point id.
        strategy.forEach { (code, value) ->

            val dpId = dpIdMap[code]

            if (dpId != null) {

                if ("$" == value) {
                    dpValues[dpId.toString()] = encodeColor(map)
                } else {
                    dpValues[dpId.toString()] = value
                }
            }

        }

        return dpValues
    }

    /**
     * Only the first relation entry whose value equals dpId is used; its strategy entries are
     * copied, with "$" replaced by the decoded colour JSON. No match, or no relation map, gives an
     * empty map.
     */
    override fun convertStatusData(schemaBean: ProductStandardConfig.StatusSchemaBean, dpId: Int, dpResult: String): Map<String, Any> {
        schemaBean.relationDpIdMaps?.let { map ->
            for ((key, value) in map) {
                if (value == dpId) {
                    val json = decodeColorJson(dpResult)
                    JSON.parseObject(schemaBean.strategyValue).let { strategyObj ->
                        var mapTemp = HashMap<String, Any>()
                        for ((code, strategyValue) in strategyObj) {
                            if ("$" == strategyValue) {
                                mapTemp[code] = json
                            } else {
                                mapTemp[code] = strategyValue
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
