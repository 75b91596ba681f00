/*
 * Only the view side is declared: an int visibility for the help.
 */
package com.tuya.smart.activator.ui.body.ui.contract

/**
 * The page that waits for a Wi-Fi accessory to join the home by itself.
 */
interface WifiAccessoryContract {
    interface View {
        fun showHelpVisibility(visibility: Int)
    }
}
