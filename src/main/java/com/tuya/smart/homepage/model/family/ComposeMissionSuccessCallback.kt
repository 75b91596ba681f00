/*
 * A single callback carrying one HomeComplexBean, and any of that bean's three fields may be null.
 */
package com.tuya.smart.homepage.model.family

import com.tuya.smart.homepage.model.family.bean.HomeComplexBean

/**
 * Told the families, the current one and their extra info once all are fetched.
 */
interface ComposeMissionSuccessCallback {
    fun onSuccess(homeComplexBean: HomeComplexBean)
}
