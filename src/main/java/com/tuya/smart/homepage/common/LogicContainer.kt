/*
 * Accepts block type names to add to or remove from auto-start.
 */
package com.tuya.smart.homepage.common

interface LogicContainer {
    fun addAutoStart(type: String)
    fun removeFromAutoStart(type: String)
}
