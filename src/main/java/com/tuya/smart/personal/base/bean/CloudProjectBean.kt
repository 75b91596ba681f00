/*
 * Two nullable strings, both null until they are set.
 */
package com.tuya.smart.personal.base.bean

/**
 * A cloud project (an outside app) the account is bound to.
 */
class CloudProjectBean {
    var cappId: String? = null
    var name: String? = null
}
