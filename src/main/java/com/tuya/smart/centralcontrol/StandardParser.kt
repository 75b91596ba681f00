/*
 * Parses command and status data for a product by picking a converter from the schema's strategy
 * code. Both paths return an empty map when no converter matches or when conversion throws any
 * Exception, so callers cannot tell a failure from an empty result.
 */
package com.tuya.smart.centralcontrol

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.sdk.bean.ProductStandardConfig
import java.io.Serializable

/**
 *func: 解析统一处理类
 **/
class StandardParser : Serializable {
    fun parseCommand(config: ProductStandardConfig.FunctionSchemaBean, data: Any): Map<String, Any> {
        val strategyCode: String = config.strategyCode
        val parser = ParserRegistry.getParser<Any>(strategyCode)
        if (null != parser) {
            return try {
                parser.convertFunctionData(config, data)
            } catch (e: java.lang.Exception) {
                // The error is logged with its stack trace and then dropped.
                L.e("StandardParser", "parse cmd error", e)
                HashMap<String, Any>()
            }
        }

        return HashMap<String, Any>()
    }

    /**
     * type and data are passed through unchanged to the converter's convertStatusData.
     */
    fun parseStatus(config: ProductStandardConfig.StatusSchemaBean, type: Int, data: String): Map<String, Any> {
        val strategyCode: String = config.strategyCode
        val parser = ParserRegistry.getParser<Any>(strategyCode)
        if (null != parser) {
            return try {
                parser.convertStatusData(config, type, data)
            } catch (e: java.lang.Exception) {
                L.e("StandardParser", "parse status error", e)
                HashMap<String, Any>()
            }
        }
        return HashMap<String, Any>()
    }





}
