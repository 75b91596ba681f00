/*
 * Two-method result listener; success and failure each take vararg arguments.
 */
package com.tuya.smart.scene.business.service

interface Callback {
    fun success(vararg args: Any)

    fun failure(vararg args: Any)
}
