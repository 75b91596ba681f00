package com.tuya.smart.homepage.common

/**
 * Implementations receive each result keyed by the block name that produced it.
 */
interface DataDispatcher {
    /**
     * dispatch the result of the call to [blockName]
     */
    fun dispatch(blockName: String, data: Any)
}
