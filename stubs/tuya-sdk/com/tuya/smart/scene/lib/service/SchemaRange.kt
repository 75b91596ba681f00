// Stand-in for the smart-home cloud SDK's scene library (not served): reads a datapoint schema's
// property text (JSON: range for enums, min/max/step/unit/scale for values) into the forms its
// device and condition models carry.
package com.tuya.smart.scene.lib.service

import com.alibaba.fastjson.JSON

internal object SchemaRange {
    fun valueType(property: String?): Map<String, Any> =
        property?.let { runCatching { JSON.parseObject(it) as Map<String, Any> }.getOrNull() } ?: emptyMap()

    /** [[value, name], ...] for an enum or a boolean, null for other types */
    fun enumRange(schemaType: String?, property: String?): List<List<Any>>? = when (schemaType) {
        "bool" -> listOf(listOf(true, "true"), listOf(false, "false"))
        "enum" -> (valueType(property)["range"] as? List<*>)?.map { listOf(it.toString(), it.toString()) }
        else -> null
    }
}
