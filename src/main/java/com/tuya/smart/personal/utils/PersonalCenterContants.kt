/*
 * Holds one shared key string naming the service type extra.
 */
package com.tuya.smart.personal.utils

class PersonalCenterContants {
    companion object {
        const val EXTRA_SERVICE_TYPE = "extra_service_type"
    }
}
