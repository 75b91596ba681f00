/*
 * Holds the bundle key names that FlutterRoute uses to fill the argument bundles for the pages it
 * opens.
 */
package com.tuya.smart.safety

class FlutterParams {
    companion object {
        const val ACCOUNT = "account"
        const val MOBILE = "mobile"
        const val EMAIL = "email"
        const val COUNTRY_CODE = "countryCode"
        const val VIEW_TYPE = "viewType"
        const val CHANGE_TYPE = "changeType"
        const val PASSWORD = "password"
    }
}
