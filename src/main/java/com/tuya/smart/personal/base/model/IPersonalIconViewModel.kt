/*
 * getAvatarList returns nothing, so its results reach callers by other means.
 */
package com.tuya.smart.personal.base.model

/**
 * Loads the avatars to choose from.
 */
interface IPersonalIconViewModel {
    fun getAvatarList()
}
