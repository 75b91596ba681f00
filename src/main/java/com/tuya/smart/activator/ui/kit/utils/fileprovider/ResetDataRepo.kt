/*
 * Hands every caller the same reset guide provider, which is created once with the companion.
 */
package com.tuya.smart.activator.ui.kit.utils.fileprovider

/**
 * Where the pairing screens get the reset guides from.
 */
class ResetDataRepo {
    companion object {
        private val provider = NetworkResetDataProvider()

        fun dataProvider(): NetworkResetDataProvider = provider
    }
}
