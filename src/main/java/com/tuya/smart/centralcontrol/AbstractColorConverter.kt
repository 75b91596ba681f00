/*
 * Two conversions that a colour strategy implements, each driven by the product's schema bean, and
 * each producing a map of results.
 */
package com.tuya.smart.centralcontrol

import com.tuya.smart.sdk.bean.ProductStandardConfig

/**
 * A colour strategy of the standard product protocol: turns a colour command into the device's
 * DP values, and a reported DP value back into the standard colour.
 */
abstract class AbstractColorConverter {
    abstract fun convertFunctionData(schemaBean: ProductStandardConfig.FunctionSchemaBean, targetValue: Any): Map<String, Any>

    /**
     * dpResult is the raw reported string, and dpId names the DP it came from.
     */
    abstract fun convertStatusData(schemaBean: ProductStandardConfig.StatusSchemaBean, dpId: Int, dpResult: String): Map<String, Any>
}
