/*
 * Abstract MicroService whose subclasses supply a string-keyed map of ComponentsConfigBean
 * entries.
 */
package com.tuya.smart.uibizcomponents.api

import com.tuya.smart.api.service.MicroService
import com.tuya.smart.uibizcomponents.bean.ComponentsConfigBean

abstract class UiConfigDebugService : MicroService() {
    /**
     * The return type allows null, so callers must handle a missing cache.
     */
    abstract fun getDebugModelCache(): Map<String, ComponentsConfigBean>?
}
