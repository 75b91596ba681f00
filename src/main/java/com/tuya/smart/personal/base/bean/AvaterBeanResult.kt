/*
 * Each avatar pairs a domain with a uri; the list is null until set.
 */
package com.tuya.smart.personal.base.bean

/**
 * The avatars the cloud offers to choose from.
 */
class AvaterBeanResult {
    var default_avatar: List<AvatarBean>? = null

    class AvatarBean {
        var appDomain: String? = null
        var uri: String? = null
    }
}
