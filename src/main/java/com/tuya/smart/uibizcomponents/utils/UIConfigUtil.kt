/*
 * Loads the components' UI settings once, on first use, and hands each component its settings as
 * an object of the class it asks for.
 */
package com.tuya.smart.uibizcomponents.utils

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.tuya.smart.api.MicroContext
import com.tuya.smart.uibizcomponents.bean.ComponentsConfigBean
import java.io.InputStreamReader

/**
 * The app's UI config (assets/uiConfig.json: component name to its settings). A component the
 * file does not name gets its settings' defaults.
 */
object UIConfigUtil {
    private const val CONFIG_FILE = "uiConfig.json"

    /**
     * Read lazily and kept for the process. A missing or unreadable file gives an empty map, so
     * every component gets defaults. A parse error reaches the caller, and the next access tries
     * the parse again.
     */
    private val config: Map<String, ComponentsConfigBean> by lazy {
        try {
            MicroContext.getApplication().assets.open(CONFIG_FILE).use { input ->
                JSON.parseObject(InputStreamReader(input, Charsets.UTF_8).readText(),
                    object : TypeReference<Map<String, ComponentsConfigBean>>() {})
            }
        } catch (e: java.io.IOException) {
            emptyMap()
        }
    }

    @JvmStatic
    fun <T> getFeatureBean(componentName: String, type: Class<T>): T {
        val feature = config[componentName]?.feature
        // Without an entry or a feature, type needs a no-argument constructor, or the reflective
        // call throws.
        return if (feature != null) feature.toJavaObject(type) else type.getDeclaredConstructor().newInstance()
    }
}
